/*
 * Delayed step from scrollToTargetApp that holds one app so the detail screen can open after the
 * scroll.
 */
package com.melsavio.recommendedapp.fragment;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

class OpenDetailTask implements Runnable {
    final AppFragment fragment;
    final AppInfoBean appInfo;

    OpenDetailTask(AppFragment fragment, AppInfoBean appInfo) {
        this.fragment = fragment;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        fragment.openDetail(appInfo);
    }
}
