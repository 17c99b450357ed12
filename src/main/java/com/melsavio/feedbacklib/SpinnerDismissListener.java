/*
 * Turns the spinner arrow from 180 back to 0 degrees when the type popup closes; a new one is
 * installed on each spinner click.
 */
package com.melsavio.feedbacklib;

import android.widget.PopupWindow;

/**
 * Spinner关闭监听
 */
class SpinnerDismissListener implements PopupWindow.OnDismissListener {

    final FeedbackActivity2 activity;

    SpinnerDismissListener(final FeedbackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rotateArrow(false);
    }
}
