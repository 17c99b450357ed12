/*
 * Stand-in for the popup-menu library (not served): com.popup.menu's menu factory and popup
 * builder. Written from its callers (PopupMenuHelper, FilterMenuProvider, MoreMenuProvider).
 */
package com.popup.menu;

import android.content.Context;
import android.graphics.Point;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class MenuFactory {

    /** A Menu inflated from {@code res/menu/<menuRes>}. */
    public static Menu createMenu(Context context, int menuRes) {
        PopupMenu popupMenu = new PopupMenu(context, new View(context));
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        return popupMenu.getMenu();
    }

    final Context context;
    final View anchor;
    Menu menu;
    OnMenuItemClickListener listener;
    int xOffset;
    int yOffset;
    boolean animated = true;
    Point windowSize;

    public MenuFactory(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public MenuFactory setMenu(Menu menu) {
        this.menu = menu;
        return this;
    }

    public MenuFactory setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Screen x of the popup's top-left corner. */
    public MenuFactory setXOffset(int x) {
        this.xOffset = x;
        return this;
    }

    /** Screen y of the popup's top-left corner. */
    public MenuFactory setYOffset(int y) {
        this.yOffset = y;
        return this;
    }

    public MenuFactory setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    /** The popup is kept inside a window of this size. */
    public MenuFactory setWindowSize(Point size) {
        this.windowSize = size == null ? null : new Point(size);
        return this;
    }

    public PopupMenuWindow build() {
        return new PopupMenuWindow(this);
    }
}
