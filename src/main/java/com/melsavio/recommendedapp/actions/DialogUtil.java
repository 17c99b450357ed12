/*
 * Builds dialogs from a layout and a title, trying a reflectively made Dialog first and a themed
 * one second, then resizing the system title view.
 */
package com.melsavio.recommendedapp.actions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melsavio.recommendedapp.R;

import java.lang.reflect.Constructor;

public class DialogUtil {
    public static Dialog createDialog(Context context, int layoutResID, String title) {
        // Returns null unless DisplayUtils.isPhoenixEnabled() is true and the reflective
        // constructor call succeeds.
        Dialog dialog = createDialogCompat(context);
        if (dialog == null) {
            dialog = new Dialog(context, R.style.ThemeDialogDefault);
        }
        dialog.setContentView(layoutResID);
        dialog.setTitle(title);

        // This view exists only when the dialog's window has a system title, so it may be absent.
        View head = dialog.findViewById(android.R.id.title);
        if (head != null) {
            // Sets a minimum height from the dialog_min_title dimension and a text size of 14
            // (scaled sp units for this setter); the cast assumes the title view is a TextView.
            head.setMinimumHeight((int) context.getResources().getDimension(R.dimen.dialog_min_title));
            ((TextView) head).setTextSize(14);
        }

        return dialog;
    }

    public static Dialog createDialogCompat(Context context) {
        if (DisplayUtils.isPhoenixEnabled()) {
            try {
                Class<?> clazz = Class.forName("android.app.Dialog");
                // getConstructor finds public constructors only, so if there is no public
                // (Context, boolean) constructor it throws and the catch gives null.
                Constructor<?> constructor = clazz.getConstructor(new Class<?>[]{Context.class, boolean.class});
                return (Dialog) constructor.newInstance(new Object[]{context, true});
            } catch (Exception ex) {
            }
        }
        return null;
    }
}
