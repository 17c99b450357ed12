/*
 * Asks the user to confirm a permission-related step. Confirm is wired to
 * PermissionConfirmListener, which runs the ConfirmAction, sets confirmed and dismisses. Cancel is
 * wired to PermissionDismissListener, which only dismisses. The caller's dismiss listener fires in
 * both cases and can read confirmed to tell them apart.
 */
package com.melsavio.recommendedapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.DialogUtil;
import com.melsavio.recommendedapp.actions.DisplayUtils;

public class PermissionConfirmDialog {
    Dialog dialog;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Only the confirm button sets this to true, and it does so before dismissing, so it is
     * already true when the dismiss listener runs.
     */
    public boolean confirmed;

    @SuppressLint("InflateParams")
    //涉及权限确认dialog
    public PermissionConfirmDialog(Context context, String msg, ConfirmAction action,
                                   DialogInterface.OnDismissListener listener) {
        dialog = DialogUtil.createDialog(context, R.layout.dialog_permission_confirm,
                context.getString(R.string.info));
        View dialogView = dialog.getWindow().getDecorView();
        final TextView msgView = (TextView) dialogView.findViewById(R.id
                .dialog_confirm_msg);
        msgView.setText(msg);

        confirmButton = (Button) dialogView.findViewById(R.id.positive);
        cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(new PermissionConfirmListener(this, action));
        // Focus is requested now and again through DisplayUtils.postRequestFocus, so confirm is
        // the focused button when the dialog appears.
        confirmButton.requestFocus();
        DisplayUtils.postRequestFocus(confirmButton);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new
                PermissionDismissListener(this));
        // Any earlier dismiss listener on the dialog is replaced by the caller's, which may be
        // null.
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }
}
