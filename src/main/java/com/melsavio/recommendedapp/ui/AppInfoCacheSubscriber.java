/*
 * Subscriber that stores each emitted AppInfoBean in the shared AppInfoCacheManager cache, keyed
 * by app_id. Once the stream completes, it asks the update activity to refreshVisibility. onError
 * takes no action.
 */
package com.melsavio.recommendedapp.ui;

import rx.Subscriber;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;

class AppInfoCacheSubscriber extends Subscriber {
    final AppUpdateActivity activity;

    AppInfoCacheSubscriber(AppUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object appInfoBean) {
        cacheAppInfo((AppInfoBean) appInfoBean);
    }

    @Override
    public void onCompleted() {
        activity.refreshVisibility();
    }

    @Override
    public void onError(Throwable e) {

    }

    public void cacheAppInfo(AppInfoBean info) {
        AppInfoCacheManager.getInstance().cache.put(info.app_id, info);
    }
}
