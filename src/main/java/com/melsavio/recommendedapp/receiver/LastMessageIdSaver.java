package com.melsavio.recommendedapp.receiver;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.actions.PrefsUtil;

/**
 * Stores the id under "last_msg_id" through the application instance, not the receiver's context.
 */
class LastMessageIdSaver implements c.c.b_2<Integer> {
    final NotificationReceiver receiver;

    LastMessageIdSaver(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void a(Integer integer) {
        PrefsUtil.putInt(RecommendApplication.instance, "last_msg_id", integer.intValue());
        com.b.a.b_2.c("最大==" + integer);
    }
}
