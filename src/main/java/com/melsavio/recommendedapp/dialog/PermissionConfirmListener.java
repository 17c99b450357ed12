/*
 * Handles the confirm button: it runs the optional action, marks the dialog confirmed, then
 * dismisses, so the dismiss listener sees confirmed already set.
 */
package com.melsavio.recommendedapp.dialog;

import android.view.View;

class PermissionConfirmListener implements View.OnClickListener {
    final PermissionConfirmDialog dialog;
    final ConfirmAction action;

    PermissionConfirmListener(PermissionConfirmDialog dialog, ConfirmAction action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // A null action is allowed; the dialog is still marked confirmed and closed.
        if (action != null) {
            action.run();
        }
        dialog.confirmed = true;
        dialog.dialog.dismiss();
    }
}
