/*
 * Records download, install, update-prompt and push-notification events in a file-backed
 * statistics store. Every report method prefixes its argument with AppConstants.cpuAbi and a
 * colon, then tracks it under a fixed event name with an empty third argument and a value of 0.0.
 * The store comes from RecommendApplication.instance, so that instance must exist before this
 * class is first loaded or used.
 */
package com.melsavio.recommendedapp.actions;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.statistics.StatisticsManager;
import com.melsavio.statistics.StatsStore;

public class StatReporter {

    /**
     * Selected once when the class loads; getClient selects it again if this gave null.
     */
    private static StatsStore client = StatisticsManager.selectStore(RecommendApplication.instance, StatisticsManager.CHOICE_FILE);

    private static StatsStore getClient(){
        // Tries the selection again on each call while the store is null, so a store that fails at
        // class load can still be picked up later.
        if (client == null) {
            client = StatisticsManager.selectStore(RecommendApplication.instance, StatisticsManager.CHOICE_FILE);
        }
        return client;
    }

    public static void reportDownloadSuccess(String str) {
        // For an argument of "1.2" this gives cpuAbi, a colon and "1.2", so each event also
        // records the device ABI.
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("DOWNLOAD_SUCCESS", result,"",0.0F);
    }

    public static void reportDownloadFailed(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        // Uses the same format as the success report but a different event name.
        getClient().track("DOWNLOAD_FAILED", result,"",0.0F);
    }

    public static void reportInstallSuccess(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("INSTALL_SUCCESS", result,"",0.0F);
    }

    public static void reportInstallFailed(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        // The empty third argument and the 0.0 value are the same for every event in this class.
        getClient().track("INSTALL_FAILED", result,"",0.0F);
    }

    public static void reportEnterUpdatePrompt(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("ENTER_UPDATE_PROMPT", result,"",0.0F);
    }

    public static void reportPushUpdateAll(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("PUSH_UPDATE_ALL", result,"",0.0F);
    }

    public static void reportPushAppUpdate(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("PUSH_APP_UPDATE", result,"",0.0F);
    }

    public static void reportPushShowNotify(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("PUSH_SHOW_NOTIFY_MSG", result,"",0.0F);
    }

    public static void reportPushClickNotify(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("PUSH_CLICK_NOTIFY_MSG", result,"",0.0F);
    }

    public static void reportPushGetNotify(String str) {
        String result = AppConstants.cpuAbi + ":" + str;
        getClient().track("PUSH_GET_NOTIFY_MSG", result,"",0.0F);
    }
}
