/*
 * Maps a push message to its id. This is the first step of the chain in
 * NotificationReceiver.saveMaxMessageId that finds the largest id.
 */
package com.melsavio.recommendedapp.receiver;

import com.melsavio.recommendedapp.bean.PushMessage;

import rx.functions.Func1;

class MessageIdExtractor implements Func1<PushMessage, Integer> {
    final NotificationReceiver receiver;

    MessageIdExtractor(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Integer call(PushMessage pushMessage) {
        return pushMessage.id;
    }
}
