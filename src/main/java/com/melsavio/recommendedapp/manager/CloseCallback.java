/*
 * Window callback that lets resizes and moves pass without action, and answers a close click by
 * showing an UpdateCancelDialog over the controller's activity.
 */
package com.melsavio.recommendedapp.manager;

import android.graphics.Rect;

import com.melsavio.recommendedapp.dialog.UpdateCancelDialog;
import com.garrario.sdk.PhoenixAPI.PhoenixWindowCallback;

class CloseCallback implements PhoenixWindowCallback {
    final PhoenixWindowController controller;

    CloseCallback(PhoenixWindowController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onResize(Rect rect) {
        return false;
    }

    @Override
    public void onWindowMoved(int x, int y) {

    }

    @Override
    public boolean onWindowCloseClicked(boolean isPopup) {
            // Returns true for both popup and non-popup close clicks once the dialog has been
            // shown.
            new UpdateCancelDialog(controller.activity).show();
        return true;
    }
}
