/*
 * Reacts to an app-installed event, whose message carries the app id. It removes that id from the
 * pending installs and records the app as status 7 in the cache. It then refreshes the progress
 * display and the visibility of the update screen.
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;

import rx.functions.Action1;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.event.message.EventMessage;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

class AppInstalledAction implements Action1<EventMessage> {
    final AppUpdateActivity activity;

    AppInstalledAction(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(EventMessage eventMessage) {
        AppStateRegistry.getInstance().pendingInstallApps.remove(eventMessage.message);
        // Matching updateList entries are marked and cached only when the id isn't cached yet, so
        // a repeated event for the same app changes nothing here.
        if (AppInfoCacheManager.getInstance().cache.get(eventMessage.message) == null) {
            for (AppInfoBean info : activity.updateList) {
                if (info.app_id.equals(eventMessage.message)) {
                    info.status = 7;
                    AppInfoCacheManager.getInstance().cache.put(eventMessage.message, info);
                }
            }
        }
        // Progress is the cache size against the max that UpdateProgressSubscriber sets. For
        // example, 3 cached apps show 3 steps.
        if (activity.mUpdateContainerTwo.getVisibility() == View.VISIBLE) {
            activity.updateStatusText();
            activity.mProgressBar.setProgress(AppInfoCacheManager.getInstance().cache.size());
        }
        activity.refreshVisibility();
    }
}
