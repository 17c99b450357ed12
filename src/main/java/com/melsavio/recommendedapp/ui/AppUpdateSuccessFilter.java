/*
 * Rx predicate that keeps an app only when AppStateRegistry, resolving the app against its own
 * version_name, reports status 7. It runs the same test as UpdateCompleteFilter.
 */
package com.melsavio.recommendedapp.ui;

import rx.functions.Func1;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

class AppUpdateSuccessFilter implements Func1<AppInfoBean,Boolean>{
    final AppUpdateActivity activity;

    AppUpdateSuccessFilter(AppUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public Boolean call(AppInfoBean appInfoBean) {
        return AppStateRegistry.getInstance().resolveStatusForVersion(appInfoBean, appInfoBean.version_name).status == 7;
    }
}
