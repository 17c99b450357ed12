/*
 * Listens for one update check started by UpdateChecker2. On a result, an error or a found update,
 * it closes the owner's progress dialog if it is showing and unregisters itself from the
 * AppUpdateManager. Results and errors are shown as a toast on the owner's application context. A
 * found update gets no toast here.
 */
package com.melsavio.recommendedapp.actions;

import android.widget.Toast;

import com.melsavio.appupdate.AppUpdateInfo;
import com.melsavio.appupdate.AppUpdateManager;
import com.melsavio.appupdate.UpdateCheckListener;

class UpdateCallback implements UpdateCheckListener {
    final UpdateChecker2 owner;
    final AppUpdateManager updater;

    UpdateCallback(UpdateChecker2 owner, AppUpdateManager updater) {
        this.owner = owner;
        this.updater = updater;
    }

    @Override
    public void onCheckResult(int code, String message) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        // Clearing the listener stops the shared manager from calling back into this owner on any
        // later check.
        updater.setListener(null);
        Toast.makeText(owner.appContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String errorMessage) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        updater.setListener(null);
        Toast.makeText(owner.appContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateFound(AppUpdateInfo appUpdateInfo) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        updater.setListener(null);
    }
}
