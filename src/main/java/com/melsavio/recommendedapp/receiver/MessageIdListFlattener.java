package com.melsavio.recommendedapp.receiver;

import java.util.List;

/**
 * Receives the ids collected from every message, in list order.
 */
class MessageIdListFlattener implements c.c.f<List<Integer>, c.c_2<Integer>> {
    final NotificationReceiver receiver;

    MessageIdListFlattener(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public c.c_2<Integer> a(List<Integer> integers) {
        return c.c_2.a(integers);
    }
}
