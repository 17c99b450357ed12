/*
 * Rewrites the background-update progress notification each time an event-bus message arrives, but
 * only while BackgroundUpdateTaskService.updating is set. It reuses the service's notification
 * builder and manager, so the service must have posted its notification first. In every case the
 * bar's maximum is the updatable-app count and its progress is the updated-app count.
 */
package com.melsavio.recommendedapp.service;

import rx.functions.Action1;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.event.message.EventMessage;
import com.melsavio.recommendedapp.manager.AppBeanCache;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;
import com.melsavio.recommendedapp.manager.AppStateRegistry;

/**
 * Updates the progress notification on each update event.
 */
class BackgroundUpdateCallback implements Action1<EventMessage> {

    final BackgroundUpdateTaskService service;

    BackgroundUpdateCallback(BackgroundUpdateTaskService service) {

        this.service = service;
    }

    @Override
    public void call(EventMessage event) {
        // The flag goes false again when AppUpdateActivity is created, so events after that leave
        // the notification alone.
        if(BackgroundUpdateTaskService.updating) {
            // Success is judged against the cached list in AppBeanCache, not updatableApps: with 5
            // cached apps and 5 updated, the success text is shown.
            if(AppInfoCacheManager.getInstance().updatedApps.size() == AppBeanCache.getInstance().apps.size()) {
                service.notificationBuilder.setContentText(RecommendApplication.instance.getString(R.string.update_succes));
                service.notificationBuilder.setProgress(AppStateRegistry.getInstance().updatableApps.size(),
                        AppInfoCacheManager.getInstance().updatedApps.size(), false);
            } else {
                // For example, 2 updated of 5 updatable gives "(2/5)", the same format the service
                // uses for its first notification.
                service.notificationBuilder.setContentText(service.getString(R.string.update_progress) + " (" + AppInfoCacheManager.getInstance().updatedApps.size() + "/"
                        + AppStateRegistry.getInstance().updatableApps.size() + ")");
                service.notificationBuilder.setProgress(AppStateRegistry.getInstance().updatableApps.size(),
                        AppInfoCacheManager.getInstance().updatedApps.size(), false);
            }

            service.notification = service.notificationBuilder.build();
            // Id 303 matches the service's notify call, so this replaces the existing notification
            // rather than adding a second one.
            service.notificationManager.notify(303, service.notification);
        }
    }
}
