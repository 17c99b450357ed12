/*
 * Handles the submit button: it validates the form on the main thread and, when the form is valid,
 * hands a SubmitRunnable to BackgroundExecutor.
 */
package com.melsavio.feedbacklib;

import android.view.View;

import com.melsavio.common.ui.ToastUtil;
import com.melsavio.feedbacklib.util.BackgroundExecutor;
import com.melsavio.feedbacklib.util.SafeClickListener;

/**
 * 提交点击事件
 */
class SubmitClickListener extends SafeClickListener {

    final FeedbackActivity2 activity;

    SubmitClickListener(final FeedbackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected void onSafeClick(View v) {
        boolean isPass = activity.validateInput();
        if (isPass) {
            BackgroundExecutor.execute(new SubmitRunnable(this));
        } else {
            // For invalid input, an online device gets a prompt toast, while an offline one gets
            // message 1, which shows the error screen and stores the error marker.
            if (activity.isNetworkAvailable(activity.context)) {
                ToastUtil.show(activity.context, activity.getResources().getString(Strings.submit_toast));
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
