/*
 * Stores the list passed to setApps and sorts a copy of it off the main thread, then delivers the
 * result to the ResultCallback on the main thread. SortOnSubscribe and SortSubscriber reach back
 * into the apps and view fields.
 */
package com.melsavio.recommendedapp.presenter.impl;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.presenter.AppListPresenter;
import com.melsavio.recommendedapp.presenter.ResultCallback;

import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppListPresenterImpl implements AppListPresenter {
    ResultCallback view;
    /**
     * Stored as given, not copied; the sort makes its own copy when it runs.
     */
    List<AppInfoBean> apps;

    public AppListPresenterImpl(ResultCallback view) {
        this.view = view;
    }

    @Override
    public void sortApps(Comparator comparator) {
        // Sorting runs on the RxJava io scheduler and delivery on the Android main thread. Each
        // call starts an independent sort, so overlapping calls can finish in either order.
        Observable.create(new SortOnSubscribe(this, comparator))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SortSubscriber(this));
    }

    @Override
    public void setApps(List<AppInfoBean> appList) {
        this.apps = appList;
    }
}
