/*
 * Handles the cancel button by closing the update-cancel dialog, leaving the caches and the
 * activity as they are.
 */
package com.melsavio.recommendedapp.dialog;

import android.view.View;

class UpdateCancelDismissListener implements View.OnClickListener {
    final UpdateCancelDialog dialog;

    UpdateCancelDismissListener(UpdateCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
