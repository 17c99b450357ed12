/*
 * Handles clicks from the notification bar for three actions. "notification_clicked" comes from
 * notifications posted by PushMessageNotifier. It drops the message from the cached list, marks it
 * as clicked in preferences, opens its url, reports the click and cancels the notification.
 * "START:UPDATE:ACTIVITY" opens AppUpdateActivity with an update count of 0.
 * "NOTIFICATION_IFIVE_CLICK" marks the message as clicked under its own key prefix, opens the url
 * and cancels the notification, without touching the cache or the click report.
 */
package com.melsavio.recommendedapp.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.ui.AppUpdateActivity;
import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.util.stream.ObjectCache;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 点击通知栏事件
 */
public class NotificationCLickReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // PushMessageNotifier uses pushMessage.id both for this extra and as the notification id,
        // so this value matches the notification to cancel.
        int notificationId = intent.getIntExtra("VERSION:", -1);
        if (action.equals("notification_clicked")) {
            ComponentName browserComponent;
            if (AppConstants.cpuAbi.equals("x86")){
                browserComponent=new ComponentName("com.melsavio.browser.x86","org.chromium.chrome.shell.MelsaVioActivity");
            }else {
                browserComponent=new ComponentName("com.melsavio.browser","org.chromium.chrome.shell.MelsaVioActivity");
            }
            // PushMessageNotifier stores the message url under the "type" extra.
            final String url = intent.getStringExtra("type");
            Uri uri = Uri.parse(url);

            // Reads the same extra as notificationId but defaults to 1. PushMessageNotifier fills it
            // with PushMessage.id.
            final int messageId = intent.getIntExtra("VERSION:", 1);
            //点击后移除缓存中的该消息
            List<PushMessage> pushMessages = (List<PushMessage>) ObjectCache.getInstance().get("key_push_msg");

            // Iterator.remove lets entries be deleted during the loop. Every entry with the
            // clicked id goes, duplicates included.
            Iterator<PushMessage> iterator = pushMessages.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id == messageId)
                    iterator.remove();
            }
            com.orhanobut.logger.Logger.v("点击id="+messageId+"*** 链接=="+uri);
            // Writing the shortened list back means PushMessageProvider no longer merges the
            // clicked message into later fetches.
            ObjectCache.getInstance().put("key_push_msg", (Serializable) pushMessages);

            // The key is "VERSION:" plus the id, so message 42 is stored as "VERSION:42".
            PrefsUtil.putBoolean(context, "VERSION:" + messageId, true); //标记该消息点击过
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
            openLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Sets the same uri again together with the MIME type "text/html", which narrows the
            // activities that can match.
            openLinkIntent.setDataAndType(uri, "text/html");
            openLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(openLinkIntent);
            String path = uri.getPath();
            // Reports the path part of the url, or an empty string when it has none.
            StatReporter.reportPushClickNotify(TextUtils.isEmpty(path)?"":path);
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notifier overwrote the notification flags with FLAG_NO_CLEAR, which drops
            // auto-cancel, so the notification is removed here by id.
            nm.cancel(notificationId);
        }else if (action.equals("START:UPDATE:ACTIVITY")) {

            Intent updateIntent = new Intent(context, AppUpdateActivity.class);
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            updateIntent.putExtras(bundle);
            // Passes an empty bundle and a count of 0. UpdateListLauncher, by contrast, puts the
            // update list in the bundle.
            updateIntent.putExtra("UPDATE:COUNT",0);
            context.startActivity(updateIntent);
        } else if (action.equals("NOTIFICATION_IFIVE_CLICK")) {
            ComponentName browserComponent;
            if (AppConstants.cpuAbi.equals("x86")){
                browserComponent=new ComponentName("com.melsavio.browser.x86","org.chromium.chrome.shell.MelsaVioActivity");
            }else {
                browserComponent=new ComponentName("com.melsavio.browser","org.chromium.chrome.shell.MelsaVioActivity");
            }
            final String url = intent.getStringExtra("type");
            Uri uri = Uri.parse(url);

            // The message id comes from the "NOTIFICATION_IFIVE_CLICK" extra, while the id to
            // cancel still comes from "VERSION:".
            final int messageId = intent.getIntExtra("NOTIFICATION_IFIVE_CLICK", 1);

            // A separate prefix keeps these marks apart from push-message marks that have the same
            // id.
            PrefsUtil.putBoolean(context, "IFIVE_VERSIONTAG:" + messageId, true); //标记该消息点击过
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
            openLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openLinkIntent.setDataAndType(uri, "text/html");
            openLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(openLinkIntent);
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notificationId);
        }
    }
}
