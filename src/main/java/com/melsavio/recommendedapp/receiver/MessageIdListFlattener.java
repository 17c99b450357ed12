package com.melsavio.recommendedapp.receiver;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Receives the ids collected from every message, in ascending order.
 */
class MessageIdListFlattener implements Func1<List<Integer>, Observable<Integer>> {
    final NotificationReceiver receiver;

    MessageIdListFlattener(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Observable<Integer> call(List<Integer> sortedIds) {
        return Observable.from(sortedIds);
    }
}
