/*
 * Stores the id it receives under "last_msg_id" in preferences and logs it. saveMaxMessageId feeds
 * it the largest id of a fetched batch.
 */
package com.melsavio.recommendedapp.receiver;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.actions.PrefsUtil;

import rx.functions.Action1;

class LastMessageIdSaver implements Action1<Integer> {
    final NotificationReceiver receiver;

    LastMessageIdSaver(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void call(Integer maxId) {
        PrefsUtil.putInt(RecommendApplication.instance, "last_msg_id", maxId.intValue());
        com.orhanobut.logger.Logger.i("最大==" + maxId);
    }
}
