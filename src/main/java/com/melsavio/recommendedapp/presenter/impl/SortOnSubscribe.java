/*
 * Produces one sorted copy of the presenter's apps. Copying first leaves the list shared with the
 * fragment and adapter in its original order. The source list is read when the subscription runs,
 * not when this object is created.
 */
package com.melsavio.recommendedapp.presenter.impl;

import rx.Observable;
import rx.Subscriber;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SortOnSubscribe implements Observable.OnSubscribe<List<AppInfoBean>> {
    final AppListPresenterImpl presenter;
    final Comparator comparator;

    SortOnSubscribe(AppListPresenterImpl presenter, Comparator comparator) {
        this.presenter = presenter;
        this.comparator = comparator;
    }

    @Override
    public void call(Subscriber<? super List<AppInfoBean>> subscriber) {
        List<AppInfoBean> sorted = new ArrayList<>(presenter.apps);
        Collections.sort(sorted, comparator);

        // Emits exactly one list and no completion signal.
        subscriber.onNext(sorted);
    }
}
