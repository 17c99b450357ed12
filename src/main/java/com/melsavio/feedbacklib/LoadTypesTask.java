/*
 * Background job that fetches question types through the activity and, only when the list is
 * non-empty, posts message 3 so MainHandler fills the spinner on the main thread.
 */
package com.melsavio.feedbacklib;

/**
 * 从服务器加载问题类型
 */
class LoadTypesTask implements Runnable {

    final FeedbackActivity2 activity;

    LoadTypesTask(final FeedbackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is overwritten even with null, yet the spinner keeps its old items because no
        // message is sent.
        activity.questionTypes = activity.fetchQuestionTypes();
        if (activity.questionTypes != null && activity.questionTypes.size()>0) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
