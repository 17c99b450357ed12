/*
 * Starts app update checks through the shared AppUpdateManager. The silent form just calls
 * checkUpdate(false). The interactive form builds a new instance and shows a spinner dialog. It
 * then registers an UpdateCallback and calls checkUpdate(true), and the callback closes the dialog
 * and reports the outcome.
 */
package com.melsavio.recommendedapp.actions;

import android.app.ProgressDialog;
import android.content.Context;

import com.melsavio.appupdate.AppUpdateManager;
import com.melsavio.recommendedapp.R;

public class UpdateChecker2 {

    ProgressDialog progressDialog;
    Context appContext;

    private UpdateChecker2(Context context) {
        // The application context outlives the dialog's context and is what UpdateCallback uses
        // for its toasts.
        this.appContext=context.getApplicationContext();
    }

    /**
     * Sets no listener and shows no dialog.
     */
    public static void checkUpdateSilently(Context context) {
        AppUpdateManager.getInstance(context).checkUpdate(false);
    }

    public static void checkUpdate(Context activity) {
        new UpdateChecker2(activity).showUpdateDialog(activity);
    }

    private void showUpdateDialog(Context activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity, R.style.progress_dialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIcon(R.drawable.recommend_icon);
        progressDialog.setTitle(R.string.settings_check_for_update);
        progressDialog.setMessage(activity.getString(R.string.update_checking_for_update));
        progressDialog.show();

        AppUpdateManager updater = AppUpdateManager.getInstance(appContext);
        // The listener must be registered before checkUpdate(true), so the result reaches this
        // instance's dialog.
        updater.setListener(new UpdateCallback(this, updater));
        updater.checkUpdate(true);
    }
}
