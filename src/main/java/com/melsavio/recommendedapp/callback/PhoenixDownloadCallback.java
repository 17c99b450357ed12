/*
 * Turns FileDownloader's callbacks for one app into that app's status, progress and
 * AppStateRegistry entries, then redraws whatever shows the app. Each callback first changes the
 * shared AppInfoBean, then the registry maps and the saved progress, and calls refresh last so
 * views read the new state. An app moves from waitingApps on pending to downloadingApps on
 * progress; completed and error take it out of both through forget.
 */
package com.melsavio.recommendedapp.callback;

import android.app.Activity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.adapter.holder.AppListItemHolder;
import com.melsavio.recommendedapp.adapter.holder.AppUpdateListItemHolder;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallManager;

import java.io.File;

/**
 * Follows one app's download: sets its status (3 waiting, 1 downloading, 5 paused, 2 interrupted,
 * 6 downloaded, 4 installing), keeps AppStateRegistry and the saved progress (key app_id) in step,
 * redraws the bound rows and the open detail page, and hands a finished APK that is pending
 * install to InstallManager. FileDownloader calls it on the main thread.
 */
public class PhoenixDownloadCallback extends FileDownloadListener {

    private final Activity activity;
    private final AppInfoBean appInfo;

    public PhoenixDownloadCallback(Activity activity, AppInfoBean appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Queued: a resumed download leaves pausedApps and counts as waiting until bytes arrive.
        appInfo.status = 3;
        AppStateRegistry.getInstance().pausedApps.remove(appInfo.app_id);
        AppStateRegistry.getInstance().waitingApps.put(appInfo.app_id, appInfo);
        refresh();
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        appInfo.status = 1;
        // For 3,000,000 of 12,000,000 bytes this gives 25.
        appInfo.progress = percent(soFarBytes, totalBytes);
        AppStateRegistry.getInstance().waitingApps.remove(appInfo.app_id);
        AppStateRegistry.getInstance().downloadingApps.put(appInfo.app_id, appInfo);
        // Saved under the app_id key on every progress call; completed removes it again.
        PrefsUtil.putInt(RecommendApplication.instance, appInfo.app_id, appInfo.progress);
        refresh();
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        appInfo.status = 5;
        appInfo.progress = percent(soFarBytes, totalBytes);
        // A paused download stays in downloadingApps: resolveStatus then gives 5, not the 2 of a
        // leftover .apk.temp, and ButtonStateUpdater keeps its ring while it waits to continue.
        AppStateRegistry.getInstance().waitingApps.remove(appInfo.app_id);
        AppStateRegistry.getInstance().pausedApps.put(appInfo.app_id, appInfo);
        PrefsUtil.putInt(RecommendApplication.instance, appInfo.app_id, appInfo.progress);
        refresh();
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        appInfo.status = 6;
        // Set to 100 even when the last progress call gave less.
        appInfo.progress = 100;
        forget();
        AppStateRegistry.getInstance().pausedApps.remove(appInfo.app_id);
        PrefsUtil.remove(RecommendApplication.instance, appInfo.app_id);
        StatReporter.reportDownloadSuccess(appInfo.app_id);
        // Only an app marked pending install is handed on; otherwise its status stays 6.
        if (AppStateRegistry.getInstance().pendingInstallApps.containsKey(appInfo.app_id)) {
            appInfo.status = 4;
            InstallManager.getInstance().startInstall(activity, new File(task.getPath()), appInfo);
        }
        refresh();
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // pausedApps and the saved progress are left as they are here.
        appInfo.status = 2;
        forget();
        StatReporter.reportDownloadFailed(appInfo.app_id);
        refresh();
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        // The same download is already running; its own listener reports it.
    }

    private void forget() {
        AppStateRegistry.getInstance().waitingApps.remove(appInfo.app_id);
        AppStateRegistry.getInstance().downloadingApps.remove(appInfo.app_id);
    }

    private static int percent(int soFarBytes, int totalBytes) {
        // The multiplication is done in long before dividing, so 30,000,000 bytes times 100 does
        // not overflow int; a total of 0 or less, when the size is unknown, gives 0.
        return totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
    }

    private void refresh() {
        AppStateRegistry registry = AppStateRegistry.getInstance();
        AppListItemHolder listHolder = registry.appListHolders.get(appInfo.app_id);
        if (listHolder != null) {
            // The holder gets this exact bean, so its refreshProgress reads the status and
            // progress just set.
            listHolder.appInfo = appInfo;
            listHolder.refreshProgress();
        }
        AppUpdateListItemHolder updateHolder = registry.updateListHolders.get(appInfo.app_id);
        if (updateHolder != null) {
            updateHolder.appInfo = appInfo;
            updateHolder.refreshProgress();
        }
        // The open detail page is redrawn only when it shows the same app, compared by app_id.
        if (registry.detailActivity != null && appInfo.app_id.equals(registry.detailActivity.appInfo.app_id)) {
            registry.detailActivity.updateAppInfo();
        }
    }
}
