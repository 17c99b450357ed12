package com.melsavio.recommendedapp.ui;

import c.c.f;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

/**
 * Lets a bean through only when its state, resolved for its own version_name, has status code 7.
 */
class AppUpdateSuccessFilter implements f<AppInfoBean,Boolean>{
    final AppUpdateActivity activity;

    AppUpdateSuccessFilter(AppUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public Boolean a(AppInfoBean appInfoBean) {
        return AppStateRegistry.getInstance().resolveStatusForVersion(appInfoBean, appInfoBean.version_name).status == 7;
    }
}
