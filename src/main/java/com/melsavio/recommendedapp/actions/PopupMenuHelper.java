/*
 * Shows a popup menu anchored to a view using the popup menu library, taking the menu items from a
 * MenuProvider. The popup is not animated, and inside MainActivity it also gets the window size.
 */
package com.melsavio.recommendedapp.actions;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.popup.menu.MenuFactory;
import com.popup.menu.OnMenuItemClickListener;
import com.melsavio.recommendedapp.ui.MainActivity;

public class PopupMenuHelper {

    public static void showPopup(Context context, View anchorView, int offsetX, int offsetY,
                                 OnMenuItemClickListener onMenuItemClickListener, MenuProvider menuProvider) {
        // Same as the full overload with focusable set to false.
        showPopup(context, anchorView, offsetX, offsetY, onMenuItemClickListener, menuProvider, false);
    }

    public static void showPopup(Context context, View anchorView, int offsetX, int offsetY,
                                 OnMenuItemClickListener onMenuItemClickListener, MenuProvider menuProvider, boolean focusable) {
        Menu menu = menuProvider.getMenu();
        // Stops early rather than showing an empty popup when the provider gives no menu or only
        // hidden items.
        if (menu == null || !menu.hasVisibleItems()) {
            return;
        }

        MenuFactory popupMenu = new MenuFactory(context, anchorView);
        popupMenu.setMenu(menu).setOnMenuItemClickListener(onMenuItemClickListener).setXOffset(offsetX).setYOffset(offsetY).setAnimated(false);
        if (context instanceof MainActivity) {
            // Only MainActivity passes a window size, so a popup in any other context uses the
            // library's default.
            popupMenu.setWindowSize(DisplayUtils.getWindowSize((MainActivity) context));
        }
        popupMenu.build().show(true, focusable);
    }
}
