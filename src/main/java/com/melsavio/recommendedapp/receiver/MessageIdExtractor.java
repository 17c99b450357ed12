package com.melsavio.recommendedapp.receiver;

import com.melsavio.recommendedapp.bean.PushMessage;

/**
 * This id is also the notification id and the PendingIntent request code.
 */
class MessageIdExtractor implements c.c.f<PushMessage, Integer> {
    final NotificationReceiver receiver;

    MessageIdExtractor(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Integer a(PushMessage pushMessage) {
        return pushMessage.id;
    }
}
