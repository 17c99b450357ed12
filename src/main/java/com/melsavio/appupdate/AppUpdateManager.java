/*
 * Checks the update server for a newer build of this app and reports the outcome. checkUpdate
 * moves the blocking request onto the WorkerHub thread. There, check builds the request, reads the
 * reply and picks one of three report methods. Each report method posts back to the main thread
 * and reads the listener field only when its runnable runs. A found update also goes through
 * showUpdateNotification on the main thread before the listener is told.
 */
package com.melsavio.appupdate;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melsavio.http.HttpClient;
import com.melsavio.http.HttpRequest;
import com.melsavio.http.HttpResponse;
import com.melsavio.net.WorkerHub;
import com.melsavio.recommendedapp.R;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Asks the server whether a newer version of this app exists. The request runs on the WorkerHub
 * thread; the result goes to the listener, if one is set, on the main thread. A found update is
 * also shown as a notification, with or without a listener.
 */
public class AppUpdateManager {

    private static final String TAG = "AppUpdateManager";
    /**
     * Relative path, so HttpClient joins it to the base URL that the application sets at start.
     */
    private static final String UPDATE_URL = "/v1/app/update";
    // Apart from 303 (the background update progress) and the push message ids.
    private static final int UPDATE_NOTIFICATION_ID = 304;

    private static AppUpdateManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read inside the posted runnables when they run, so a listener set or cleared after
     * checkUpdate was called still decides who hears the result.
     */
    private volatile UpdateCheckListener listener;

    /**
     * The first call builds the single instance; later calls ignore their context argument and
     * return the same manager.
     */
    public static AppUpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager(context);
                }
            }
        }
        return instance;
    }

    private AppUpdateManager(Context context) {
        // The application context is kept because the instance lives in a static field, where a
        // passed activity would stay referenced after it is destroyed.
        this.context = context.getApplicationContext();
    }

    public void setListener(UpdateCheckListener listener) {
        this.listener = listener;
    }

    /**
     * A found update is always reported. With showResult false the check is silent otherwise:
     * "no update" and errors are not reported.
     */
    public void checkUpdate(final boolean showResult) {
        // The request blocks inside HttpClient.execute, so it runs on the shared worker thread;
        // checks posted together run one after another on that single thread.
        WorkerHub.getWorkerHandler().post(new Runnable() {
            @Override
            public void run() {
                check(showResult);
            }
        });
    }

    /**
     * Posts {"package", "version_code"}. The reply is {"update": true, "version_code",
     * "version_name", "url", "description"} or {"update": false, "message"}.
     */
    private void check(boolean showResult) {
        HttpResponse response;
        try {
            JSONObject json = new JSONObject();
            json.put("package", context.getPackageName());
            // getPackageInfo throws when the package can't be found; any exception while building
            // or sending lands in the catch below and counts as no reply.
            json.put("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            HttpRequest request = new HttpRequest();
            request.url = UPDATE_URL;
            request.body = json.toString().getBytes(StandardCharsets.UTF_8);
            response = HttpClient.execute(request);
        } catch (Exception e) {
            Log.e(TAG, "Error composing update request", e);
            response = null;
        }

        // HttpClient already gives null for non-2xx replies and failed connections; this test also
        // treats a 2xx other than 200, such as 204, as no reply.
        if (response == null || response.code != 200) {
            if (showResult) {
                reportError(context.getString(R.string.update_check_no_reply));
            }
            return;
        }

        try {
            JSONObject result = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
            // getBoolean throws when "update" is missing, and each getInt or getString throws when
            // its field is missing. So {"update": true} without version_code becomes a bad-reply
            // error, and no update is reported.
            if (result.getBoolean("update")) {
                AppUpdateInfo info = new AppUpdateInfo();
                info.versionCode = result.getInt("version_code");
                info.versionName = result.getString("version_name");
                info.url = result.getString("url");
                info.description = result.getString("description");
                reportUpdateFound(info);
            } else if (showResult) {
                // optString gives "" when the server sends no message, so {"update": false}
                // reports code 0 with empty text.
                reportCheckResult(0, result.optString("message"));
            }
        } catch (Exception e) {
            Log.e(TAG, "Bad update reply", e);
            if (showResult) {
                reportError(context.getString(R.string.update_check_bad_reply));
            }
        }
    }

    private void reportCheckResult(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is read once into a local so the null check and the call see the same
                // listener.
                UpdateCheckListener l = listener;
                if (l != null) {
                    l.onCheckResult(code, message);
                }
            }
        });
    }

    private void reportError(final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UpdateCheckListener l = listener;
                if (l != null) {
                    l.onError(errorMessage);
                }
            }
        });
    }

    private void reportUpdateFound(final AppUpdateInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The notification appears whether or not a listener is set, and before the
                // listener is called.
                showUpdateNotification(info);
                UpdateCheckListener l = listener;
                if (l != null) {
                    l.onUpdateFound(info);
                }
            }
        });
    }

    /**
     * Names the new version and gives its description; a tap opens the update's url.
     */
    private void showUpdateNotification(AppUpdateInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT: if a matching pending intent already exists, it
        // is kept and given this intent's extras.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.recommend_icon)
                .setContentTitle(context.getString(R.string.update_found, info.versionName))
                .setContentText(info.description)
                .setAutoCancel(true)
                .setContentIntent(pending);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id makes a later found update replace this notification rather than add a
        // second one; setAutoCancel removes it once tapped.
        nm.notify(UPDATE_NOTIFICATION_ID, builder.build());
    }
}
