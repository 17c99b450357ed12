/*
 * Posts a system notification for a push message whose bitmap has loaded. Type 0 gets a standard
 * notification with title, text and the bitmap as its large icon; any other type gets a custom
 * layout that shows the bitmap. A click sends a broadcast with the url and id to
 * NotificationCLickReciever. Each posted notification updates LASTCHECK:TIME, which
 * NotificationReceiver uses to space out its fetches.
 */
package com.melsavio.recommendedapp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.actions.StatReporter;

import rx.functions.Action1;

class PushMessageNotifier implements Action1<PushMessage> {
    final NotificationReceiver receiver;
    final Context context;

    PushMessageNotifier(NotificationReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void call(PushMessage pushMessage) {
        // A message without a bitmap is dropped, and the check time is not updated, so the next
        // eligible broadcast can fetch again.
        if (pushMessage.bitmap != null) {
            Intent intent = new Intent(context, NotificationCLickReciever.class);
            intent.setAction("notification_clicked");
            intent.putExtra("type", pushMessage.url);
            intent.putExtra("VERSION:", pushMessage.id);
            // The message id serves as the request code, so each message gets its own
            // PendingIntent, and FLAG_ONE_SHOT lets it fire once.
            PendingIntent pending = PendingIntent.getBroadcast(context, pushMessage.id, intent, PendingIntent.FLAG_ONE_SHOT);
            String url = pushMessage.url;
            StatReporter.reportPushShowNotify(TextUtils.isEmpty(url)?"":url);
            if (pushMessage.type == 0) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.about_icon).setContentTitle(pushMessage.title).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setContentText(pushMessage.message).setLargeIcon(pushMessage.bitmap).setContentIntent(pending);
                Notification notification = builder.build();
                // Assigning defaults and flags directly replaces the builder's values. Sound
                // becomes the only default, and flags become FLAG_NO_CLEAR alone.
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.flags = Notification.FLAG_NO_CLEAR;
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting under the message id replaces any notification already shown with the
                // same id.
                nm.notify(pushMessage.id, notification);
            } else if (pushMessage.bitmap != null) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_image);
                contentView.setImageViewBitmap(R.id.image, pushMessage.bitmap);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.app_icon).setContent(contentView).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setContentIntent(pending);
                Notification notification = builder.build();
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.flags = Notification.FLAG_NO_CLEAR;
                // The expanded view uses the same layout as the collapsed one.
                notification.bigContentView = contentView;
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.notify(pushMessage.id, notification);
            }
            PrefsUtil.putLong(context, "LASTCHECK:TIME", System.currentTimeMillis());
        }
    }
}
