/*
 * Finishes the hosting activity when the dialog it is attached to is dismissed, and does nothing
 * when the stored context is not an Activity.
 */
package com.melsavio.recommendedapp.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener
{

    final Context context;

    DismissFinishListener(Context ctx)
    {
        this.context = ctx;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (context instanceof Activity)
        {
            ((Activity) context).finish();
        }
    }
}
