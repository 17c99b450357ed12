package com.melsavio.recommendedapp.ui;

import c.j;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;

/**
 * Caches each incoming AppInfoBean under its app_id, then refreshes visibility once when the
 * stream ends; a failure refreshes nothing.
 */
class AppInfoCacheSubscriber extends j {
    final AppUpdateActivity activity;

    AppInfoCacheSubscriber(AppUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void a_(Object appInfoBean) {
        cacheAppInfo((AppInfoBean) appInfoBean);
    }

    @Override
    public void a() {
        activity.refreshVisibility();
    }

    @Override
    public void a(Throwable e) {

    }

    public void cacheAppInfo(AppInfoBean info) {
        AppInfoCacheManager cacheManager = AppInfoCacheManager.getInstance();
        cacheManager.cache.put(info.app_id, info);
    }
}
