package com.melsavio.recommendedapp.actions;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.c.a.k;
import com.melsavio.recommendedapp.ui.MainActivity;

public class PopupMenuHelper {

    public static void showPopup(Context context, View anchorView, int offsetX, int offsetY,
                                 com.c.a.a_2 onMenuItemClickListener, MenuProvider menuProvider) {
        showPopup(context, anchorView, offsetX, offsetY, onMenuItemClickListener, menuProvider, false);
    }

    public static void showPopup(Context context, View anchorView, int offsetX, int offsetY,
                                 com.c.a.a_2 onMenuItemClickListener, MenuProvider menuProvider, boolean focusable) {
        Menu menu = menuProvider.getMenu();
        if (menu == null || !menu.hasVisibleItems()) {
            return;
        }

        k popupMenu = new k(context, anchorView);
        popupMenu.a(menu).a(onMenuItemClickListener).a(offsetX).b(offsetY).a(false);
        if (context instanceof MainActivity) {
            popupMenu.a(DisplayUtils.getWindowSize((MainActivity) context));
        }
        popupMenu.a().a(true, focusable);
    }
}
