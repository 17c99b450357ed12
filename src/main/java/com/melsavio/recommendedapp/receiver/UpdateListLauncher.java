/*
 * Runs on the UI thread after AppListUpdateTask. With at least one update it opens
 * AppUpdateActivity, passing the list wrapped in AppUpdateBean under "APP:UPDATE:LIST:TAG";
 * otherwise it opens MainActivity. NEW_TASK is set because the context is not an activity.
 */
package com.melsavio.recommendedapp.receiver;

import android.content.Intent;
import android.os.Bundle;

import com.melsavio.recommendedapp.bean.phoenix.AppUpdateBean;
import com.melsavio.recommendedapp.ui.AppUpdateActivity;
import com.melsavio.recommendedapp.ui.MainActivity;

import java.util.List;

class UpdateListLauncher implements Runnable {
    final List apps;
    final AppListUpdateTask task;

    UpdateListLauncher(AppListUpdateTask task, List apps) {
        this.task = task;
        this.apps = apps;
    }

    @Override
    public void run() {
        if (apps.size() > 0) {
            Intent intent = new Intent(task.context, AppUpdateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putParcelable("APP:UPDATE:LIST:TAG", new AppUpdateBean(apps));
            intent.putExtras(bundle);
            task.context.startActivity(intent);
        } else {
            Intent intent = new Intent(task.context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            task.context.startActivity(intent);
        }
    }
}
