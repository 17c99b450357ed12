package com.melsavio.appupdate;

/**
 * The newer version of this app that the update server offers.
 */
public class AppUpdateInfo {

    public int versionCode;
    public String versionName;
    public String url;
    public String description;
}
