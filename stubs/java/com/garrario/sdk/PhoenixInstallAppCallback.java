/*
 * Stand-in for the window system SDK's install callback (com.garrario.sdk.PhoenixInstallAppCallback),
 * a host API that cannot be had. Written from its callers (InstallManager).
 */
package com.garrario.sdk;

/** Receives the results of {@link PhoenixAPI#installApp}. */
public interface PhoenixInstallAppCallback {

    void onPackageInstallProgress(String packageName, int progress);

    /** {@code succeeded} is 1 on success, 0 on failure. */
    void onPackageInstalled(String packageName, int succeeded);
}
