/*
 * Presenter for the update screen. It holds the app list passed in from the intent and the
 * activity, which download actions use. load and refresh both just ask the UpdateView to show the
 * list. installAll runs every app through AppUpdateFilter on a background thread. A row click
 * hands the app to AppActions and records it in AppStateRegistry.
 */
package com.melsavio.recommendedapp.update;

import android.app.Activity;
import android.view.View;

import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AppUpdatePresenter implements AppUpdateContract {
    private UpdateView updateView;
    private List<AppInfoBean> appList;

    Activity activity;

    public AppUpdatePresenter(Activity activity, List<AppInfoBean> appList, UpdateView updateView) {
        this.activity = activity;
        this.appList = appList;
        this.updateView = updateView;
    }

    public void refresh() {
        updateView.showUpdateList();
    }

    @Override
    public void installAll() {
        // subscribe() is called with no subscriber. All the work happens inside the filter, off
        // the main thread because of subscribeOn.
        Observable.from(appList).subscribeOn(Schedulers.io()).filter(new AppUpdateFilter(this)).subscribe();
    }

    @Override
    public void load() {
        refresh();
    }

    @Override
    public List<AppInfoBean> getAppList() {
        return appList;
    }

    @Override
    public void onItemClick(View view, int position, AppInfoBean item) {
        AppActions.handleAppAction(activity, item);
        // The app is recorded in updatableApps after AppActions has handled it, whatever action
        // that was.
        AppStateRegistry.getInstance().updatableApps.put(item.app_id, item);
    }
}
