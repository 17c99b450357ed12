/*
 * Asks whether to cancel an update, with a fixed confirm_cancel_update message. Confirm goes to
 * UpdateCancelConfirmListener, which clears caches and finishes the activity. Cancel goes to
 * UpdateCancelDismissListener, which only closes the dialog. Both listeners reach the
 * package-visible dialog and activity fields.
 */
package com.melsavio.recommendedapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.DialogUtil;

public class UpdateCancelDialog {
    Dialog dialog;
    /**
     * Kept so the confirm listener can finish this activity.
     */
    Activity activity;

    @SuppressLint("InflateParams")
    public UpdateCancelDialog(Activity activity) {
        this.activity = activity;
        createDialog(activity);
    }

    private void createDialog(Activity activity) {
        // The layout must contain dialog_confirm_msg, positive and cancel, because each is looked
        // up in the dialog's decor view.
        dialog = DialogUtil.createDialog(activity, R.layout.dialog_confirm, activity.getString(R.string
                .info));
        View dialogView = dialog.getWindow().getDecorView();
        final TextView msgView = (TextView) dialogView.findViewById(R.id.dialog_confirm_msg);

        msgView.setText(R.string.confirm_cancel_update);

        Button confirmButton = (Button) dialogView.findViewById(R.id.positive);

        confirmButton.setOnClickListener(new UpdateCancelConfirmListener(this));
        dialogView.findViewById(R.id.cancel).setOnClickListener(new UpdateCancelDismissListener
                (this));
    }

    public void show() {
        dialog.show();
    }
}
