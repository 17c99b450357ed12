/*
 * Reads a JSON list of apps from a fixed system file, keeps the ones installed on the device with
 * their current version codes, and asks the recommendation server which of them have updates.
 * FirstStartReceiver starts it on the shared executor, so the blocking file and network work runs
 * off the main thread. The server's answer goes to UpdateListLauncher on the UI thread, which
 * picks the screen to open. If any exception is thrown along the way, from a missing file to a
 * failed request, MainActivity is opened directly instead.
 */
package com.melsavio.recommendedapp.receiver;

import android.content.Context;
import android.content.Intent;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateRequest;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.ui.MainActivity;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.AppInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

class AppListUpdateTask implements Runnable {
    /**
     * Used both for the fallback launch here and, through task.context, by UpdateListLauncher.
     */
    final Context context;
    final FirstStartReceiver receiver;

    AppListUpdateTask(FirstStartReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        File applistFile = new File("/etc/applist/applist.json");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            AppUpdateRequest appList;
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(applistFile))) {
                // Gson maps the whole file onto AppUpdateRequest; only its apps list is read
                // below.
                appList = gson.fromJson(reader, AppUpdateRequest.class);
            }
            // A fresh request, so only apps that pass the installed check are sent to the server.
            AppUpdateRequest updateRequest = new AppUpdateRequest();
            for (AppUpdateRequest.AppUpdatelistBean sourceApp : appList.apps) {
                if (AppInfoUtil.isPackageInstalled(sourceApp.app_id)) {
                    // Replaces the version from the file with the installed one, so the server
                    // compares against what is actually on the device.
                    sourceApp.version_code = AppInfoUtil.getVersionCode(sourceApp.app_id);
                    updateRequest.appArrays.put(new AppUpdateRequest.AppUpdatelistBean(sourceApp.app_id, sourceApp.version_code).jsonObject);
                }
            }
            List<AppInfoBean> updates = RecommendApi.getInstance().getUpdates(updateRequest);

            // The result is handed to the UI thread, where UpdateListLauncher starts the next
            // activity.
            AppActions.runOnUiThread(new UpdateListLauncher(this, updates));
        } catch (Exception e) {
            e.printStackTrace();
            Intent launcherIntent = new Intent(context, MainActivity.class);
            // The context comes from a broadcast receiver rather than an activity, so NEW_TASK is
            // needed to start an activity from it.
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launcherIntent);

        }
    }
}
