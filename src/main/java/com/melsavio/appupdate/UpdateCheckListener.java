package com.melsavio.appupdate;

/**
 * Result of AppUpdateManager.checkUpdate, called on the main thread.
 */
public interface UpdateCheckListener {

    /**
     * No update: code 0 and the server's message.
     */
    void onCheckResult(int code, String message);

    /**
     * No reply or a reply that could not be read.
     */
    void onError(String errorMessage);

    void onUpdateFound(AppUpdateInfo appUpdateInfo);
}
