/*
 * Holds app-wide values that are computed once, when the class is first loaded: the device's
 * Android ID, the CPU ABI, the public Downloads path, the server base URL and the runtime
 * permissions the app asks for. The static initialisers read RecommendApplication.instance, so
 * that instance must be set before any field here is touched.
 */
package com.melsavio.recommendedapp.constant;

import android.Manifest;
import android.os.Environment;
import android.provider.Settings;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.actions.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConstants {

    public final static String deviceId = Settings.Secure.getString(
            RecommendApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);

    public final static String cpuAbi = DisplayUtils.getCpuAbi();

    public final static String downloadDirPath = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * This is the only field that is not final, so it can be reassigned at runtime.
     */
    public static String serverBaseUrl = "http://openbox.mobilem.360.cn/index/";

    /**
     * The fixed-size Arrays.asList result is copied into an ArrayList, so entries can be added or
     * removed later.
     */
    public final static List<String> requiredPermissions = new ArrayList<String>(
            Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    ));
}
