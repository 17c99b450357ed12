/*
 * Background job that checks connectivity again just before sending: when online it calls
 * submitFeedback, and when offline it posts message 2 for the network toast.
 */
package com.melsavio.feedbacklib;

/**
 * 提交反馈
 */
class SubmitRunnable implements Runnable {

    final SubmitClickListener listener;

    SubmitRunnable(final SubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.isNetworkAvailable(listener.activity.context)) {
            listener.activity.submitFeedback();
        } else {
            listener.activity.handler.sendEmptyMessage(2);
        }
    }
}
