/*
 * Window callback that accepts a resize only when the new rect meets the controller's minimum
 * width and height. Moves are ignored and close clicks return false.
 */
package com.melsavio.recommendedapp.manager;

import android.graphics.Rect;

import com.melsavio.recommendedapp.actions.Logger;
import com.garrario.sdk.PhoenixAPI.PhoenixWindowCallback;

class ResizeCallback implements PhoenixWindowCallback {
    final PhoenixWindowController controller;

    ResizeCallback(PhoenixWindowController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onResize(Rect rect) {
        Logger.log("rect.width", "rect.width:" + rect.width() + "   height:" + rect.height() + "   mMinHeight:" + controller.minHeight + "  mMinWidth:" + controller.minWidth);
        // Either dimension below its minimum rejects the resize, while a size exactly at the
        // minimum is allowed. Example: with a minWidth of 600, a 599-wide rect returns false and a
        // 600-wide rect returns true.
        if (rect.width() < controller.minWidth || rect.height() < controller.minHeight) {
            return false;
        }
        return true;
    }

    @Override
    public void onWindowMoved(int x, int y) {

    }

    @Override
    public boolean onWindowCloseClicked(boolean isPopup) {
        return false;
    }
}
