/*
 * Tracks the per-app state of the download and install flow in one shared instance. Maps keyed by
 * app_id hold the downloading, waiting, paused, updatable and pending-install beans, along with
 * list item holders and download listeners. resolveStatus and resolveStatusForVersion decide which
 * status a bean should show. They combine these maps with InstallManager's pendingInstalls, the
 * presence of .apk and .apk.temp files in the download directory, and a progress value stored in
 * prefs under the app_id.
 */
package com.melsavio.recommendedapp.manager;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.adapter.holder.AppListItemHolder;
import com.melsavio.recommendedapp.adapter.holder.AppUpdateListItemHolder;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.ui.AppDetailActivity;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppStateRegistry {

    public AppDetailActivity detailActivity;
    /**
     * The LinkedHashMap fields iterate in insertion order; updatableApps and pendingInstallApps
     * are plain HashMaps with no defined order.
     */
    public Map<String, AppInfoBean> downloadingApps = new LinkedHashMap<>();
    public Map<String, AppInfoBean> waitingApps = new LinkedHashMap<>();
    public Map<String, AppListItemHolder> appListHolders = new LinkedHashMap<>();
    public Map<String, FileDownloadListener> downloadListeners = new LinkedHashMap<>();
    public Map<String, AppUpdateListItemHolder> updateListHolders = new LinkedHashMap<>();
    public Map<String, AppInfoBean> pausedApps = new LinkedHashMap<>();
    public Map<String, AppInfoBean> updatableApps = new HashMap<>();
    public Map<String, AppInfoBean> pendingInstallApps = new HashMap<>();

    private AppStateRegistry() {
    }

    /**
     * Clears only the maps held here and leaves detailActivity set.
     * InstallManager.pendingInstalls, which both resolve methods also read, is cleared separately
     * through clearPendingInstalls.
     */
    public void clearAll() {
        downloadingApps.clear();
        waitingApps.clear();
        appListHolders.clear();
        downloadListeners.clear();
        pausedApps.clear();
        pausedApps.clear();
        updatableApps.clear();
        updateListHolders.clear();
        pendingInstallApps.clear();
    }

    private static AppStateRegistry instance;

    public static AppStateRegistry getInstance() {
        if (instance == null) {
            synchronized (AppStateRegistry.class) {
                if (instance == null) {
                    instance = new AppStateRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in a fixed order and the first match wins, so reordering changes results. Some
     * branches return a cached bean from waitingApps, pendingInstalls or downloadingApps in
     * place of the argument; the others set status on the argument itself. Callers must use the
     * return value.
     */
    public AppInfoBean resolveStatus(AppInfoBean appInfoBean) {
        // The installed check comes first, so an installed app gets status 7 even if a leftover
        // .apk or a paused entry also exists.
        if (AppInfoUtil.isPackageInstalled(appInfoBean.app_id)) {
            appInfoBean.status = 7;
        } else if (AppStateRegistry.getInstance().waitingApps.containsKey(appInfoBean.app_id)) {
            // Hands back the cached bean itself, with whatever status and progress the download
            // code last set on it; the argument's fields are ignored.
            appInfoBean = AppStateRegistry.getInstance().waitingApps.get(appInfoBean.app_id);
        } else if (!AppStateRegistry.getInstance().waitingApps.containsKey(appInfoBean.app_id) &&
                !AppStateRegistry.getInstance().downloadingApps.containsKey(appInfoBean.app_id)
                && new File(AppConstants.downloadDirPath + File.separator + appInfoBean.app_id + ".apk.temp").exists()
                && PrefsUtil.getInt(RecommendApplication.instance, appInfoBean.app_id, 0) != 0) {
            // Reached only when the app is neither waiting nor downloading, a .apk.temp partial
            // file exists and prefs hold a non-zero value under its app_id. That stored value
            // becomes progress. Example: a stored 40 gives status 2 with progress 40, while a
            // stored 0 fails the test and falls through to the later checks.
            appInfoBean.status = 2;
            appInfoBean.progress = PrefsUtil.getInt(RecommendApplication.instance, appInfoBean.app_id, 0);
        } else if (InstallManager.getInstance().pendingInstalls.containsKey(appInfoBean.app_id)) {
            appInfoBean = InstallManager.getInstance().pendingInstalls.get(appInfoBean.app_id);
        } else if (new File(AppConstants.downloadDirPath + File.separator + appInfoBean.app_id + ".apk").exists()) {
            // A finished .apk that is not pending install gives status 6, and this is checked
            // before pausedApps.
            appInfoBean.status = 6;
        } else if (AppStateRegistry.getInstance().pausedApps.containsKey(appInfoBean.app_id)) {
            appInfoBean.status = 5;
        } else if (AppStateRegistry.getInstance().downloadingApps.containsKey(appInfoBean.app_id)) {
            appInfoBean = AppStateRegistry.getInstance().downloadingApps.get(appInfoBean.app_id);
        } else {
            // Status 8 is the fallback when no package, map entry or file matches.
            appInfoBean.status = 8;
        }
        return appInfoBean;
    }

    /**
     * Runs the same chain as resolveStatus but moves the installed check to the end, so waiting,
     * partial-file, pending, .apk, paused and downloading states all take precedence over an
     * installed package. The partial-file branch here sets status 2 without restoring progress.
     */
    public AppInfoBean resolveStatusForVersion(AppInfoBean appInfoBean, String version) {
        if (AppStateRegistry.getInstance().waitingApps.containsKey(appInfoBean.app_id)) {
            appInfoBean = AppStateRegistry.getInstance().waitingApps.get(appInfoBean.app_id);
        } else if (!AppStateRegistry.getInstance().waitingApps.containsKey(appInfoBean.app_id) &&
                !AppStateRegistry.getInstance().downloadingApps.containsKey(appInfoBean.app_id)
                && new File(AppConstants.downloadDirPath + File.separator + appInfoBean.app_id + ".apk.temp").exists()
                && PrefsUtil.getInt(RecommendApplication.instance, appInfoBean.app_id, 0) != 0) {
            appInfoBean.status = 2;
        } else if (InstallManager.getInstance().pendingInstalls.containsKey(appInfoBean.app_id)) {
            appInfoBean = InstallManager.getInstance().pendingInstalls.get(appInfoBean.app_id);
        } else if (new File(AppConstants.downloadDirPath + File.separator + appInfoBean.app_id + ".apk").exists()) {
            appInfoBean.status = 6;
        } else if (AppStateRegistry.getInstance().pausedApps.containsKey(appInfoBean.app_id)) {
            appInfoBean.status = 5;
        } else if (AppStateRegistry.getInstance().downloadingApps.containsKey(appInfoBean.app_id)) {
            appInfoBean = AppStateRegistry.getInstance().downloadingApps.get(appInfoBean.app_id);
        } else if (AppInfoUtil.isPackageInstalled(appInfoBean.app_id)) {
            // An installed app gets 7 if its installed version name equals version, or if the bean
            // already had status 1; otherwise it gets 10. Example: installed "2.0" against version
            // "2.1", with status 8 on the bean, yields 10.
            if (AppInfoUtil.getVersionName(appInfoBean.app_id).equals(version)
                    || appInfoBean.status == 1) {
                appInfoBean.status = 7;
            } else {
                appInfoBean.status = 10;
            }
        } else {
            appInfoBean.status = 8;
        }
        return appInfoBean;
    }
}
