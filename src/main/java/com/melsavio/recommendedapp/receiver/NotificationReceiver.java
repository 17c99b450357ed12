/*
 * Responds to any broadcast it is registered for. A static flag, reset after 5 seconds, makes it
 * ignore repeat broadcasts. It fetches push messages when Wi-Fi is connected and LASTCHECK:TIME is
 * older than checkInterval. The fetch goes through PushMessageProvider on an io thread, which
 * returns server messages merged with cached ones. PushMessageHandler then runs on the main
 * thread, filters them by time window and calls showNotification for each active one. That call
 * loads the image with PushImageLoader and posts it with PushMessageNotifier, which is the only
 * place LASTCHECK:TIME is written.
 */
package com.melsavio.recommendedapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.melsavio.common.ui.ToastUtil;
import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.actions.SystemProps;
import com.melsavio.statistics.StatisticsManager;
import com.melsavio.utils.network.NetworkUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收到广播后按间隔拉取推送消息并弹出通知
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * 12 hours is 43,200,000 ms. The field is static, so once test mode sets 5 s it stays that way
     * for the rest of the process.
     */
    public static long checkInterval = 12 * 60 * 60 * 1000; //半天更新一次

    /**
     * Static, so the guard holds across receiver instances. Broadcasts that arrive while it is
     * true are skipped entirely, including the reports below.
     */
    static boolean isChecking = false;
    private static Long oneDayInterval = 24 * 60 * 60 * 1000l;
    boolean isTestServer; //内测服务器/正式服务器

    @Override
    public void onReceive(final Context context, Intent intent) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Starts as DISCONNECTED, so missing Wi-Fi info counts as offline. Mobile data is never
        // checked here.
        NetworkInfo.State state = NetworkInfo.State.DISCONNECTED;
        com.orhanobut.logger.Logger.e("收到广播---" + intent.getAction());
        if (!isChecking) {
            isChecking = true;
            //5s后重置flag
            Observable.timer(5L, TimeUnit.SECONDS).subscribe(new CheckResetAction(this));
            if (wifiInfo != null)
                state = wifiInfo.getState();
            // Returns 0 when nothing is stored, so the interval test passes on the first check.
            long lastCheckTime = PrefsUtil.getLong(context, "LASTCHECK:TIME", 0L);
            String testServerPath = Environment.getExternalStorageDirectory() + File.separator + ".chaozhuousetestserver";
            File testServerFile = new File(testServerPath);
            // A marker file on external storage switches on test mode.
            isTestServer = testServerFile.exists(); //true-内测服务器
            if (isTestServer) { //内测服务器
                checkInterval = 5 * 1000;
                String channel = SystemProps.getSystemProperty("persist.sys.phoenix.channel");
                // The toast shows the channel property, whether Wi-Fi is connected, whether the
                // interval has passed, and the network type.
                ToastUtil.show(context, channel + "\n 无线状态" + (state == NetworkInfo.State.CONNECTED)
                        + "\n 间隔时间" + ((System.currentTimeMillis() - lastCheckTime) > checkInterval)
                        + "\n 无线状态" + NetworkUtils.getNetworkType(context));
            }
            if (state == NetworkInfo.State.CONNECTED && (System.currentTimeMillis() - lastCheckTime) > checkInterval) { //有网络并且间隔一定时间再访问网络
                fetchPushMessages(context);
            }
            // Runs every time the guard lets a broadcast through, whether or not a fetch started.
            StatReporter.reportPushGetNotify("request_msg");
            StatisticsManager.getInstance(context).uploadIfNeeded();
        }

    }

    /**
     * 存储消息列表中最大的id
     */
    void saveMaxMessageId(List<PushMessage> messageList) {
        // Sorts the ids ascending and keeps the last, which is the maximum: ids 7, 3, 9 become [3,
        // 7, 9], so 9 is saved. An empty list emits nothing, and the stored value is left as it
        // was.
        Observable.from(messageList).map(new MessageIdExtractor(this)).toSortedList().flatMap(new MessageIdListFlattener(this)).takeLast(1).subscribe(new LastMessageIdSaver(this));
    }

    public void fetchPushMessages(final Context context) {
        // The server call runs on an io thread; the result is handled on the main thread.
        Observable.create(new PushMessageProvider(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PushMessageHandler(this, context));

    }

    /**
     * 消息通知
     */
    public void showNotification(final Context context, final PushMessage pushMessage) {
        // Picasso's blocking get() runs on an io thread, and the notification is posted on the
        // main thread.
        Observable.just(pushMessage).map(new PushImageLoader(this, context)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PushMessageNotifier(this, context));
    }

}
