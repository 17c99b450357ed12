/*
 * Applies background results to the activity on the main thread, keyed by message number. Messages
 * 0 and 1 store a success or error marker and swap the form for the matching result layout, 1 and
 * 2 show the network toast, and 3 loads the fetched types into the spinner.
 */
package com.melsavio.feedbacklib;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melsavio.common.ui.ToastUtil;

/**
 * 主线程操作处理
 */
class MainHandler extends Handler {

    final FeedbackActivity2 activity;

    MainHandler(final FeedbackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                /**
                 * 提交成功时,存储到本地,提交成功的界面
                 */
                activity.cache.put(activity.successStatus, "success");
                // The stored marker lets updateStatusViews show this layout again when the
                // activity is created anew.
                activity.submitOverLayout.setVisibility(View.VISIBLE);
                activity.submitLayout.setVisibility(View.GONE);
                break;
            case 1:
                /**
                 * 提交失败时，存储到本地，提交失败的界面
                 */
                activity.cache.put(activity.errorStatus, "error");
                activity.submitOverErrorLayout.setVisibility(View.VISIBLE);
                activity.submitLayout.setVisibility(View.GONE);
                ToastUtil.show(activity.context, activity.getResources().getString(Strings.submit_network_connected));
                break;
            case 2:
                ToastUtil.show(activity.context, activity.getResources().getString(Strings.submit_network_connected));
                break;
            case 3:
                activity.questionTypeSpinner.setData(activity.questionTypes);
                break;
        }
    }
}
