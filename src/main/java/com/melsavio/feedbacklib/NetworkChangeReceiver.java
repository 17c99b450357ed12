/*
 * Checks the active network on each connectivity broadcast: when offline it posts the network
 * toast message, and when online it starts a new type load, even if types were already loaded.
 */
package com.melsavio.feedbacklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络监听
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final FeedbackActivity2 activity;

    NetworkChangeReceiver(final FeedbackActivity2 activity) {
        this.activity = activity;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetAvailable = activity.isNetworkAvailable(activity.context);
        if (!isNetAvailable) {
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.loadQuestionTypes();
        }

    }
}
