/*
 * Opens the detail page of an app whose APK is already in the download directory, so its button
 * reads Install, and records every install result from the listeners and the event bus into one
 * list. A first tap with the APK deleted must fail and start the system installer on the APK's
 * path; a second tap with the APK rewritten must succeed and delete the file. Package added and
 * removed broadcasts then turn the button to Open and back to Get.
 */
package com.melsavio.recommendedapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.event.EventBus;
import com.melsavio.recommendedapp.event.message.EventMessage;
import com.melsavio.recommendedapp.ui.AppDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallManagerTest {

    @BeforeClass
    public static void startMarket() {
        // Started before the application is created, as Host.market requires.
        Host.market();
    }

    /**
     * Job 14: on the detail page of a downloaded app, Install goes through PhoenixAPI; a failed
     * install reaches the listeners and the bus and opens the system installer on the kept APK
     * path, a successful one reaches them and deletes the APK; the package broadcasts then redraw
     * the page (Open once added, Get once removed).
     */
    @Test
    public void installResultsAndPackageBroadcasts() throws IOException {
        AppInfoBean app = new AppInfoBean();
        app.app_id = "com.example.calculator";
        app.name = "Calculator";
        app.size = "312320";
        app.version_name = "1.4";
        File apk = new File(AppConstants.downloadDirPath, app.app_id + ".apk");
        // The APK exists before the page is built, so the page opens with Install.
        writeApk(apk);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra(AppDetailActivity.appInfoKey, (Serializable) app);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        TextView button = detail.findViewById(R.id.download_progress);
        assertEquals("Install", button.getText().toString());
        List<String> results = new ArrayList<>();
        // Results are kept as text in arrival order, so the checks cover order and count together.
        InstallListener listener = new InstallListener() {
            @Override
            public void onInstalled(String packageName) {
                results.add("installed " + packageName);
            }

            @Override
            public void onInstallFailed(String packageName) {
                results.add("failed " + packageName);
            }
        };
        // A screen registers on every resume; it is still told of each result once.
        InstallManager.getInstance().addListener(listener);
        InstallManager.getInstance().addListener(listener);
        // The bus subscriber writes to the same list; the expected order puts the event before the
        // listener call.
        EventBus.getInstance().toObservable(EventMessage.class).subscribe(m -> results.add("event " + m.message));

        // The APK went missing before the tap: the install fails.
        apk.delete();
        button.performClick();
        // idle runs the posted work so the results and the installer start are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("event " + app.app_id, "failed " + app.app_id), results);
        // After a failure the system installer is started with the APK's file URI and the
        // package-archive MIME type, although the file is gone.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        results.clear();
        // The file is written again so the second tap's install succeeds.
        writeApk(apk);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("event " + app.app_id, "installed " + app.app_id), results);
        assertFalse(apk.exists());

        // The package is added as version 1 before the broadcast, so the page finds it when it
        // redraws.
        Host.installPackage(app.app_id, 1);
        detail.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.app_id)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Open", button.getText().toString());

        // Removed before the broadcast, so the redraw no longer finds the package.
        shadowOf(detail.getPackageManager()).deletePackage(app.app_id);
        detail.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.app_id)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Get", button.getText().toString());
    }

    /**
     * Writes 1024 zero bytes after creating the download directory; the file only has to exist.
     */
    private static void writeApk(File apk) throws IOException {
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[1024]);
        }
    }
}
