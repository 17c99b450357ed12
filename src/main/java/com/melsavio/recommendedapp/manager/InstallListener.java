/*
 * Receives a package name once InstallManager has reported that package's install as succeeded or
 * failed.
 */
package com.melsavio.recommendedapp.manager;

public interface InstallListener {
    void onInstalled(String packageName);

    void onInstallFailed(String packagename);
}
