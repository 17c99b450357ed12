/*
 * A started service that posts an ongoing notification for the background update and keeps it
 * current from event-bus messages. Each start command with a non-null intent reads the
 * already-updated count, subscribes a BackgroundUpdateCallback if no live subscription exists, and
 * then builds and posts the notification under id 303. The callback reads this service's builder,
 * manager and the static updating flag, so those fields are shared state between the two classes.
 * AppUpdateActivity sets the flag to true before starting the service and back to false when it is
 * created again.
 */
package com.melsavio.recommendedapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.event.EventBus;
import com.melsavio.recommendedapp.event.message.EventMessage;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.receiver.NotificationCLickReciever;

/**
 * Background update task service showing the update progress in a notification.
 */
public class BackgroundUpdateTaskService extends Service {

    Intent clickIntent;

    NotificationCompat.Builder notificationBuilder;
    /**
     * Static, so AppUpdateActivity can set it and BackgroundUpdateCallback can read it without a
     * reference to this service.
     */
    public static boolean updating = false;
    /**
     * Assigned in showProgressNotification and reused by the callback to repost the notification.
     */
    NotificationManager notificationManager;
    Notification notification;
    private Subscription subscription;

    /**
     * Count of apps already updated, passed in by the starter and shown as the first number of
     * "(updatedCount/total)". It is 0 when the extra is missing.
     */
    private int updatedCount;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns 0 without subscribing or posting anything. 0 is the value of
        // START_STICKY_COMPATIBILITY.
        int result = 0;
        if(intent != null) {
            updatedCount = intent.getIntExtra("ACTION::TASK::SIZE", 0);
            // Events are delivered on the main thread, which this method occupies. The callback
            // therefore cannot run before the builder below is assigned.
            subscribeUpdates();
            showProgressNotification();
            result = super.onStartCommand(intent , flags, startId);
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private void showProgressNotification() {
        clickIntent = new Intent(this, NotificationCLickReciever.class);
        clickIntent.setAction("START:UPDATE:ACTIVITY");
        // The broadcast goes to NotificationCLickReciever with the action set above. With
        // FLAG_ONE_SHOT, this PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, clickIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap iconBitmap;
        // The cast throws ClassCastException unless the icon resource decodes to a BitmapDrawable.
        iconBitmap = ((BitmapDrawable)ContextCompat
                .getDrawable(RecommendApplication.instance, R.drawable.recommend_icon)).getBitmap();
        // The text takes its first number from the intent extra, while the bar uses the live
        // updatedApps count. For example, an extra of 2 and 5 updatable apps gives "(2/5)".
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.recommend_icon)
                .setLargeIcon(iconBitmap)
                .setContentText(getString(R.string.update_progress) + " (" + updatedCount + "/"
                        + AppStateRegistry.getInstance().updatableApps.size() + ")")
                .setProgress(AppStateRegistry.getInstance().updatableApps.size(),
                        AppInfoCacheManager.getInstance().updatedApps.size(), false)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notification = notificationBuilder.build();
        notification.defaults = 32;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // BackgroundUpdateCallback later reposts under this same id, 303, which updates this
        // notification in place.
        notificationManager.notify(303, notification);
    }

    private void subscribeUpdates() {
        // Repeated start commands keep the current subscription unless it is null or already
        // unsubscribed.
        if(subscription == null || subscription.isUnsubscribed()) {
            subscription = EventBus.getInstance().toObservable(EventMessage.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BackgroundUpdateCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().reset();
    }
}
