/*
 * Receives the sorted list on the main thread and forwards it to the presenter's view callback.
 */
package com.melsavio.recommendedapp.presenter.impl;

import rx.Subscriber;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.List;

class SortSubscriber extends Subscriber {
    final AppListPresenterImpl presenter;

    SortSubscriber(AppListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        // Because this is a raw Subscriber, the item arrives as Object and is cast back to a list.
        onSorted((List) o);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onCompleted() {

    }

    public void onSorted(List<AppInfoBean> appInfos) {
        presenter.view.onResult(appInfos);
    }
}
