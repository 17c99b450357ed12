/*
 * Stand-in for the popup-menu library (not served): a popup item of com.popup.menu, wrapping
 * a MenuItem. Written from its callers (MainActivity, NewAppUpdateActivity).
 */
package com.popup.menu;

import android.view.MenuItem;

public class PopupMenuItem {
    private final MenuItem menuItem;

    public PopupMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public int getItemId() {
        return menuItem.getItemId();
    }

    public CharSequence getTitle() {
        return menuItem.getTitle();
    }

}
