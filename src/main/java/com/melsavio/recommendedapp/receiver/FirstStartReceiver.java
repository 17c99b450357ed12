/*
 * Handles the first-start broadcast. With a network it runs AppListUpdateTask on the shared
 * executor to look for updates before choosing a screen; without one it opens MainActivity
 * straight away.
 */
package com.melsavio.recommendedapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavio.recommendedapp.manager.ExecutorHolder;
import com.melsavio.recommendedapp.ui.MainActivity;
import com.melsavio.recommendedapp.actions.NetworkUtil;

public class FirstStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("first_start_applictionrecommend")) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // onReceive runs on the main thread, so the file read and server call are moved to
                // the executor.
                ExecutorHolder.getExecutor().execute(new AppListUpdateTask(this,context));
            } else {
                Intent launcherIntent = new Intent(context, MainActivity.class);
                launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launcherIntent);
            }
        }
    }


}
