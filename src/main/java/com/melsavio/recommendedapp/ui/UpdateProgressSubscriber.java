/*
 * Subscriber for the bulk update stream. Each emitted AppInfoBean is cached by app_id. On
 * completion it hides the first and success containers, shows the progress container, and
 * refreshes the progress bar and status text.
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;

import rx.Subscriber;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

class UpdateProgressSubscriber extends Subscriber {
    final AppUpdateActivity activity;

    UpdateProgressSubscriber(AppUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object info) {
        cacheAppInfo((AppInfoBean) info);
    }

    @Override
    public void onCompleted() {
        activity.mUpdateContainerOne.setVisibility(View.GONE);
        activity.mUpdateContainerTwo.setVisibility(View.VISIBLE);
        activity.mAllUpdateSuccessContainer.setVisibility(View.GONE);
        // Max is the number of apps registered in updatableApps, and progress is the number of
        // cached apps. For example, 5 updatable and 2 cached shows 2 of 5.
        activity.mProgressBar.setMax(AppStateRegistry.getInstance().updatableApps.size());
        activity.mProgressBar.setProgress(AppInfoCacheManager.getInstance().cache.size());
        activity.updateStatusText();
    }

    @Override
    public void onError(Throwable e) {

    }

    public void cacheAppInfo(AppInfoBean info){
        AppInfoCacheManager.getInstance().cache.put(info.app_id,info);
    }
}
