/*
 * A Runnable that shows the short network-error toast on the given activity.
 * AppActions.startDownload runs it through runOnUiThread when no network is available, so the
 * toast is made on the main thread.
 */
package com.melsavio.recommendedapp.actions;

import android.app.Activity;
import android.widget.Toast;

import com.melsavio.recommendedapp.R;

final class NetworkErrorToast implements Runnable {

    final Activity activity;

    NetworkErrorToast(Activity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
