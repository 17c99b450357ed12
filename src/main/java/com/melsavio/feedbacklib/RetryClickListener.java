/*
 * Handles the link in the error message: it restores the empty form through initViews and clears
 * the cached markers, but unlike resubmit it keeps the description text.
 */
package com.melsavio.feedbacklib;

import android.view.View;

/**
 * 重试
 */
class RetryClickListener implements View.OnClickListener {

    final FeedbackActivity2 activity;

    RetryClickListener(final FeedbackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initViews();
        try {
            activity.cache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
