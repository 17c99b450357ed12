/*
 * Per-app step of the bulk update. Apps whose status is not 1, 7 or 6 are registered as updatable
 * and their download is started. Every app then posts a UI refresh and sleeps for 500 ms.
 */
package com.melsavio.recommendedapp.ui;

import rx.functions.Func1;

import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

class UpdateAppsFunc implements Func1<AppInfoBean,Boolean>{
    final AppUpdateActivity activity;

    UpdateAppsFunc(AppUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public Boolean call(AppInfoBean info) {
        // Apps in status 1, 7 or 6 get no download and are not added to updatableApps, but they
        // still trigger the refresh and the pause below.
        if (info.status != 1
                && info.status != 7
                && info.status != 6) {
            AppStateRegistry.getInstance().updatableApps.put(info.app_id, info);
            AppActions.startDownload(activity, info);
        }
        activity.runOnUiThread(new RefreshUpdateListRunnable(this));
        // pause between apps so the downloads are started one after another
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Always returning true means every app passes when this is used as a predicate. The sleep
        // blocks the calling thread per app, so 10 apps take at least 5 seconds.
        return true;
    }
}
