package com.melsavio.recommendedapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import market.MarketServer;

/**
 * The host's part for tests and the start: the market stand-in on a free loopback port with the
 * setting pointing at it, the user's answer to the permission request, FileDownloader's service
 * bound as Android binds it, and the loopers run while background threads work.
 */
public final class Host {

    private static MarketServer market;

    private Host() {
    }

    /**
     * Starts the market stand-in once; call it before the application is created (@BeforeClass).
     */
    public static synchronized MarketServer market() {
        if (market == null) {
            market = MarketServer.start(0, new File("stubs/market/market.json"));
            System.setProperty(RecommendApplication.SERVER_URL_PROPERTY, market.baseUrl());
        }
        return market;
    }

    /**
     * Binds FileDownloader's download service the way Android does when the app asks for it, on
     * a device with free storage for the downloads.
     */
    public static void bindDownloadService() {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        Application app = RuntimeEnvironment.getApplication();
        Class<?> serviceClass = FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(app, serviceClass);
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
    }

    /**
     * Installs a user (not system) package in version N ("N.0"), as the platform does; the
     * PACKAGE_ADDED broadcast is the caller's to send.
     */
    public static void installPackage(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Answers the activity's last permission request as a user who allows (or denies) all of it.
     */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Runs the main looper until the condition holds, letting the clock move on with real time so
     * that delayed work (also on background loopers) comes due; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
