/*
 * Exercises the update screen's three bottom bars: mUpdateContainerOne for "update all",
 * mUpdateContainerTwo for progress, and mAllUpdateSuccessContainer for success. The first test
 * runs an update from the server's list through BackgroundUpdateTaskService and its notification
 * 303. The second drives refreshVisibility from the shared registries and install events. Before
 * each test, the app info cache and the state registry are reset.
 */
package com.melsavio.recommendedapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateRequest;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallManager;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.service.BackgroundUpdateTaskService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /** The update state is process-wide and outlives a test method. */
    @Before
    public void forgetUpdates() {
        // Without this reset, a previous test's updated or pending apps could change which bar
        // shows.
        AppInfoCacheManager.getInstance().reset();
        AppStateRegistry.getInstance().clearAll();
    }

    /**
     * Job 7: opened as the first-start receiver opens it, "update all" shows the progress, "run in
     * background" leaves notification 303 with the progress, which the install event posts again;
     * tapping it reopens the screen, now on the success bar, and "done" closes it.
     */
    @Test
    public void updatesAllInTheBackgroundAndCompletesFromTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs version 1, the same version the request below reports.
        Host.installPackage("com.example.notes", 1);
        Host.bindDownloadService();
        AppUpdateRequest request = new AppUpdateRequest();
        request.appArrays.put(new AppUpdateRequest.AppUpdatelistBean("com.example.notes", "1").jsonObject);
        List<AppInfoBean> updates = RecommendApi.getInstance().getUpdates(request);
        ActivityController<AppUpdateActivity> screen = Robolectric.buildActivity(AppUpdateActivity.class,
                new Intent(app, AppUpdateActivity.class).putExtra("APP:UPDATE:LIST:TAG", new AppUpdateBean(updates)))
                .setup();
        AppUpdateActivity activity = screen.get();
        // With nothing updated or pending, the screen opens on the "update all" bar.
        assertEquals(View.VISIBLE, activity.mUpdateContainerOne.getVisibility());

        activity.findViewById(R.id.allupdateone).performClick();
        Host.waitFor(() -> activity.mUpdateContainerTwo.getVisibility() == View.VISIBLE);
        // None of one app is done yet, and the bar's maximum equals the list size.
        assertEquals("Updating (0/1)", activity.mUpdateStatus.getText().toString());
        assertEquals(1, activity.mProgressBar.getMax());

        // Clicks are debounced; idling the main looper lets the next button take a click.
        shadowOf(Looper.getMainLooper()).idle(); // the debounced buttons take clicks again
        activity.findViewById(R.id.move_toback).performClick();
        assertTrue(activity.isFinishing());
        Intent started;
        // Started services come off a queue in order, and earlier ones are skipped until the
        // background service's intent appears. If none matches, started becomes null and the loop
        // throws.
        do {
            started = shadowOf(activity).getNextStartedService();
        } while (!BackgroundUpdateTaskService.class.getName().equals(started.getComponent().getClassName()));
        // The screen is paused, stopped and destroyed before the service is created from the
        // intercepted intent.
        screen.pause().stop().destroy();
        // Starts the service with flags 0 and start id 1.
        Robolectric.buildService(BackgroundUpdateTaskService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification progress = shadowOf(notifications).getNotification(303);
        assertEquals("Updating (0/1)", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // Compares by reference: the wait ends once a different Notification object is posted
        // under 303, whatever its text.
        Host.waitFor(() -> shadowOf(notifications).getNotification(303) != progress);
        assertEquals(app.getString(R.string.update_succes), shadowOf(notifications).getNotification(303)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Version 3 is installed and the replacing-package broadcast is sent before the
        // notification is tapped.
        Host.installPackage("com.example.notes", 3);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(notifications).getNotification(303).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap only queues the start; the test builds the reopened screen from that intent.
        AppUpdateActivity reopened = Robolectric.buildActivity(AppUpdateActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Host.waitFor(() -> reopened.mAllUpdateSuccessContainer.getVisibility() == View.VISIBLE);
        // Idles again so the debounced done button takes the click.
        shadowOf(Looper.getMainLooper()).idle();
        reopened.findViewById(R.id.complete_button).performClick();
        assertTrue(reopened.isFinishing());
    }

    /**
     * The bottom bar: "update all" while nothing is updated or pending, the progress while some
     * are updated (installs reported by the window system) or installs are pending, the success
     * bar once all are updated.
     */
    @Test
    public void refreshVisibilityPicksTheBarByUpdatedAndPendingApps() {
        AppInfoBean notes = bean("com.example.notes");
        AppInfoBean calculator = bean("com.example.calculator");
        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class,
                new Intent().putExtra("APP:UPDATE:LIST:TAG", new AppUpdateBean(Arrays.asList(notes, calculator))))
                .setup().get();
        // Called directly so the bar reflects the registries right away, without waiting for an
        // event.
        activity.refreshVisibility();
        assertEquals("one", bar(activity));

        // Two updatable apps make the total 2; once one of them is installed, the progress bar
        // shows.
        AppStateRegistry.getInstance().updatableApps.put(notes.app_id, notes); // as "update all" does
        AppStateRegistry.getInstance().updatableApps.put(calculator.app_id, calculator);
        InstallManager.getInstance().onPackageInstalled(notes.app_id, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("some updated", "two", bar(activity));
        // The status text fills in later; a "(" in it means the count has arrived.
        Host.waitFor(() -> activity.mUpdateStatus.getText().toString().contains("(")); // progress loaded

        InstallManager.getInstance().onPackageInstalled(calculator.app_id, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Both installs bring the count to 2/2 and switch to the success bar.
        assertEquals("Updating (2/2)", activity.mUpdateStatus.getText().toString());
        assertEquals("done", bar(activity));

        // After the cache reset, a single pending install is enough to show the progress bar
        // again.
        AppInfoCacheManager.getInstance().reset();
        AppStateRegistry.getInstance().pendingInstallApps.put(notes.app_id, notes);
        activity.refreshVisibility();
        assertEquals("pending", "two", bar(activity));
    }

    /**
     * Joins the name of each visible bar, so two visible bars give "onetwo" and fail any
     * single-bar assertion.
     */
    private static String bar(AppUpdateActivity activity) {
        return (activity.mUpdateContainerOne.getVisibility() == View.VISIBLE ? "one" : "")
                + (activity.mUpdateContainerTwo.getVisibility() == View.VISIBLE ? "two" : "")
                + (activity.mAllUpdateSuccessContainer.getVisibility() == View.VISIBLE ? "done" : "");
    }

    /**
     * Sets only the id and version, which is all the bar test reads.
     */
    private static AppInfoBean bean(String appId) {
        AppInfoBean bean = new AppInfoBean();
        bean.app_id = appId;
        bean.version_name = "9.0";
        return bean;
    }

}
