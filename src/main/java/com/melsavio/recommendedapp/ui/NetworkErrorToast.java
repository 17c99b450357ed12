/*
 * Runnable that shows a short network-error toast over the update activity. A Toast needs a Looper
 * thread, so it is posted to the UI thread.
 */
package com.melsavio.recommendedapp.ui;

import android.widget.Toast;

import com.melsavio.recommendedapp.R;

class NetworkErrorToast implements Runnable{
    final AppUpdateActivity activity;

    NetworkErrorToast(AppUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();

    }
}
