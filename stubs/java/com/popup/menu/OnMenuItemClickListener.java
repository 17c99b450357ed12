/*
 * Stand-in for the popup-menu library (not served): the item click listener of com.popup.menu.
 * Written from its callers (MainActivity, NewAppUpdateActivity, PopupMenuHelper).
 */
package com.popup.menu;

import android.view.View;

public interface OnMenuItemClickListener {
    /** {@code view} is the clicked row of the popup. */
    void onMenuItemClick(View view, PopupMenuItem item);
}
