/*
 * Builds the list of messages to consider on each fetch: new ones from the server, followed by the
 * cached ones stored under "key_push_msg". It runs on an io thread. If the server call or the
 * merge throws, it emits the cached list alone, so PushMessageHandler still checks the time
 * windows of cached messages.
 */
package com.melsavio.recommendedapp.receiver;

import rx.Observable;
import rx.Subscriber;

import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.util.stream.ObjectCache;

import java.util.ArrayList;
import java.util.List;

class PushMessageProvider implements Observable.OnSubscribe<List<PushMessage>> {
    final NotificationReceiver receiver;

    PushMessageProvider(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void call(Subscriber<? super List<PushMessage>> subscriber) {
        List<PushMessage> pushMsgCache = (List<PushMessage>) ObjectCache.getInstance().get("key_push_msg");
        // Nothing cached yields an empty list.
        if (pushMsgCache == null) pushMsgCache = new ArrayList<>();
        com.orhanobut.logger.Logger.v("pushMsgCache=" + pushMsgCache.toString());
        try {
            List<PushMessage> pushMsg = RecommendApi.getInstance().getPushMessages();
            // Saved before the merge, so only server ids count toward the maximum.
            receiver.saveMaxMessageId(pushMsg);
            com.orhanobut.logger.Logger.d("pushMsg=" + (pushMsg == null ? "没有新消息" : pushMsg.toString()));
            // Server messages come first and cached ones follow, so a message present in both
            // appears twice.
            pushMsg.addAll(pushMsgCache);
            subscriber.onNext(pushMsg);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.e("取消息失败"+e.toString());
            subscriber.onNext(pushMsgCache);
            subscriber.onCompleted();
        }
    }
}
