package com.melsavio.recommendedapp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.adapter.holder.AppListItemHolder;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /**
     * Job 2: a grid row's button gets the app, a tap while it downloads pauses it, the next tap
     * continues it from where it stopped; the finished APK is installed through PhoenixAPI, and
     * once the package is there the button opens the app.
     */
    @Test
    public void getPauseContinueInstallAndOpen() {
        Host.bindDownloadService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.answerPermissions(activity, true);
        // The test works on the first laid-out row, so at least one must exist.
        Host.waitFor(() -> activity.findViewById(R.id.content_recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.content_recyclerview)).getChildCount() > 0);
        RecyclerView grid = activity.findViewById(R.id.content_recyclerview);
        View row = grid.getChildAt(0);
        AppListItemHolder holder = (AppListItemHolder) grid.getChildViewHolder(row);
        String appId = holder.appInfo.app_id;
        TextView button = row.findViewById(R.id.progress_button);
        View progressBar = row.findViewById(R.id.progress_bar);
        // The finished file is the app id plus .apk; until it completes the data lives at the same
        // path with .temp appended.
        File apk = new File(AppConstants.downloadDirPath, appId + ".apk");
        assertEquals("Get", button.getText().toString());

        button.performClick();
        // Status 1 with progress above zero shows the download has actually begun.
        Host.waitFor(() -> holder.appInfo.status == 1 && holder.appInfo.progress > 0);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // The tap goes to the progress bar, which is visible while the download runs.
        progressBar.performClick();
        Host.waitFor(() -> holder.appInfo.status == 5);
        int paused = holder.appInfo.progress;
        // Strictly between 0 and 100 means the pause came mid-download; the same figure must be
        // stored under the app id, with only the .temp on disk.
        assertTrue(paused > 0 && paused < 100);
        assertEquals(paused, PrefsUtil.getInt(activity, appId, 0));
        assertTrue(new File(apk.getPath() + ".temp").exists());
        assertFalse(apk.exists());

        progressBar.performClick();
        // Any status other than 5 means the download left the paused state; progress must not fall
        // below the paused figure, since it continues rather than restarts.
        Host.waitFor(() -> holder.appInfo.status != 5);
        assertTrue(holder.appInfo.progress >= paused);
        // Finished, handed to PhoenixAPI.installApp, reported installed: the APK is deleted.
        Host.waitFor(() -> holder.appInfo.status == 7 && !apk.exists());

        // The platform installs the package and says so.
        Host.installPackage(appId, 1);
        // A launcher activity with a MAIN and LAUNCHER filter is registered for the package, so
        // Open has an activity to resolve.
        ComponentName launcher = new ComponentName(appId, appId + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The data URI names the package in the package: scheme.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + appId)));
        // The row is bound again (a new holder, as RecyclerView animates the change).
        Host.waitFor(() -> row(grid, appId) != holder
                && "Open".equals(row(grid, appId).mProgressButton.getText().toString())
                && row(grid, appId).mProgressButton.getVisibility() == View.VISIBLE);

        // Read from the current holder, since the first holder's button belongs to the replaced
        // row.
        row(grid, appId).mProgressButton.performClick();
        // The click must start the launcher activity registered above.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
    }

    /**
     * Looks only at laid-out rows and returns null when none holds the app.
     */
    private static AppListItemHolder row(RecyclerView grid, String appId) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            AppListItemHolder h = (AppListItemHolder) grid.getChildViewHolder(grid.getChildAt(i));
            if (h.appInfo.app_id.equals(appId)) {
                return h;
            }
        }
        return null;
    }
}
