/*
 * RxJava filter used by AppUpdatePresenter.installAll as a per-item step. For each app whose
 * status is not excluded, it registers the app in AppStateRegistry and starts its download. It
 * always passes the item through, because the side effects are the only point of the call.
 */
package com.melsavio.recommendedapp.update;

import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

import rx.functions.Func1;

class AppUpdateFilter implements Func1<AppInfoBean, Boolean> {
    final AppUpdatePresenter presenter;

    AppUpdateFilter(AppUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(AppInfoBean appInfoBean) {
        int status = appInfoBean.status;
        // Start a download only for apps not already in one of these states
        if (status != 1 && status != 6 && status != 7 && status != 6) {
            // The app is recorded in updatableApps before the download starts, so it is already
            // registered by the time the download begins.
            AppStateRegistry.getInstance().updatableApps.put(appInfoBean.app_id, appInfoBean);
            AppActions.startDownload(presenter.activity, appInfoBean);
        }
        // Space out the download starts
        try {
            // This runs on the Schedulers.io worker chosen in installAll, so it blocks that worker
            // and not the UI. Four apps take at least about two seconds.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Returning true for every item means nothing is filtered out. The stream exists only to
        // run the calls above.
        return true;
    }
}
