/*
 * Handles the cancel button by only dismissing the dialog, leaving its confirmed flag untouched
 * for the dismiss listener to read.
 */
package com.melsavio.recommendedapp.dialog;

import android.view.View;

class PermissionDismissListener implements View.OnClickListener {
    final PermissionConfirmDialog dialog;

    PermissionDismissListener(PermissionConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
