/*
 * Starts app installs through PhoenixAPI and acts as their result callback. startInstall records
 * the bean in pendingInstalls under its app_id before handing the file to PhoenixAPI.
 * onPackageInstalled then moves that bean into AppInfoCacheManager, posts an EventMessage, reports
 * stats and notifies registered listeners. On success the downloaded .apk is deleted; on failure
 * the system package installer is opened on the same file.
 */
package com.melsavio.recommendedapp.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.event.EventBus;
import com.melsavio.recommendedapp.event.message.EventMessage;
import com.garrario.sdk.PhoenixAPI;
import com.garrario.sdk.PhoenixInstallAppCallback;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallManager implements PhoenixInstallAppCallback {

    private static InstallManager instance;
    /**
     * Keyed by app_id. AppStateRegistry's resolve methods read it and return the pending bean for
     * an app found here.
     */
    public Map<String, AppInfoBean> pendingInstalls = new ConcurrentHashMap<>();
    private List<InstallListener> listeners = new LinkedList<>();

    private InstallManager() {
    }

    public static InstallManager getInstance() {
        if (instance == null) {
            synchronized (AppStateRegistry.class) {
                if (instance == null) {
                    instance = new InstallManager();
                }
            }
        }
        return instance;
    }

    public void clearPendingInstalls() {
        pendingInstalls.clear();
    }

    public void startInstall(Activity activity, File file, AppInfoBean appInfoBean) {
        // Stored before installApp is called, so the entry already exists when onPackageInstalled
        // looks it up.
        pendingInstalls.put(appInfoBean.app_id, appInfoBean);
        PhoenixAPI.getInstance().installApp(activity, file, this);
    }

    public void openApkInstaller(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        AppActions.startIntent(intent);
    }

    @Override
    public void onPackageInstallProgress(String packageName, int progress) {
    }

    public void addListener(InstallListener listener) {
        // A listener that is already registered is not added again, so it is notified once per
        // result.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(InstallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPackageInstalled(String package_id, int successed) {
        // Copies the pending bean into appInfoMap, so this get has to run before the remove on the
        // next line.
        AppInfoCacheManager.getInstance().appInfoMap.put(package_id, pendingInstalls.get(package_id));
        pendingInstalls.remove(package_id);
        EventBus.getInstance().post(new EventMessage(package_id));
        // Only the value 1 counts as success; any other value takes the failure path.
        if (successed == 1) {
            StatReporter.reportInstallSuccess(package_id);
            for (InstallListener listener : listeners) {
                listener.onInstalled(package_id);
            }
            File file = new File(AppConstants.downloadDirPath + File.separator + package_id + ".apk");
            if (file.exists()) {
                file.delete();
            }
        } else {
            StatReporter.reportInstallFailed(package_id);
            for (InstallListener listener : listeners) {
                listener.onInstallFailed(package_id);
            }
           // The .apk is not deleted on this path, and the system installer is opened on it as a
           // fallback.
           openApkInstaller(new File(AppConstants.downloadDirPath + File.separator + package_id + ".apk"));
        }
    }
}
