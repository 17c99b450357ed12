/*
 * Tests the update features: the count badge on the main screen's update button, the update list
 * with its menu and install-all, AppRepository.observeUpdates failing when no server answers, and
 * UpdateChecker2's self-update check ending in a notification or a toast. Installed packages are
 * set through Host.installPackage, and results are read from Robolectric shadows of the dialog,
 * toast, notification and started intents. Failure cases point ApiClientBuilder's shared base URL
 * at an address with no listener.
 */
package com.melsavio.recommendedapp.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavio.http.ApiClientBuilder;
import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.UpdateChecker2;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppRepository;
import com.melsavio.recommendedapp.ui.AboutActivity;
import com.melsavio.recommendedapp.ui.FeedbackActivity;
import com.melsavio.recommendedapp.ui.MainActivity;
import com.melsavio.recommendedapp.views.BadgeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class NewAppUpdateActivityTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /**
     * Job 6: with Notes 1.0 installed the main screen badges ib_update with 1; the update list shows
     * the row, its menu opens About and Feedback, install all downloads and installs it; once the
     * host has the update installed, the badge goes on the next resume. A check the server doesn't
     * answer ends.
     */
    @Test
    public void badgeOpensTheUpdateListWhoseMenuAndInstallAllWork() {
        // Notes is registered at version 1 while the server offers a newer one, so exactly one
        // update is due.
        Host.installPackage("com.example.notes", 1);
        // Binds the download service that install-all uses to fetch the update.
        Host.bindDownloadService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.answerPermissions(main.get(), true);
        View updateButton = main.get().findViewById(R.id.ib_update);
        // The badge is a sibling BadgeView in the button's parent. It stays absent until the
        // update count is known.
        Host.waitFor(() -> badge(updateButton) != null);
        assertEquals("1", badge(updateButton).getText().toString());
        assertEquals(View.VISIBLE, badge(updateButton).getVisibility());

        updateButton.performClick();
        // The update list is built from the intent the button started, so it receives whatever
        // extras the main screen sent.
        Activity list = Robolectric.buildActivity(NewAppUpdateActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.update_content);
        Host.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // The row reads: name, installed version 1.0, offered version 3.0, and an "Update" button.
        assertEquals("Notes 1.0 3.0 Update", text(row, R.id.app_name) + " " + text(row, R.id.old_version)
                + " " + text(row, R.id.new_version) + " " + text(row, R.id.progress_button));

        // Row 0 of the "more" menu opens About and row 1 opens Feedback.
        assertEquals(AboutActivity.class.getName(), menuItem(list, 0).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), menuItem(list, 1).getComponent().getClassName());

        // Runs main-looper work left over from the menu taps before install-all is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.allupdate).performClick();
        // "Open" on the button means the download and install finished.
        Host.waitFor(() -> "Open".equals(text(row, R.id.progress_button)));

        Host.installPackage("com.example.notes", 3);
        // The replaced package is announced as the system announces an upgrade, with
        // EXTRA_REPLACING true.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes")).putExtra(Intent.EXTRA_REPLACING, true));
        // The badge is recounted on resume, so pause and resume are needed before it hides.
        main.pause().resume();
        Host.waitFor(() -> badge(updateButton).getVisibility() == View.GONE);

        // A check that the server doesn't answer ends with the error.
        ApiClientBuilder.getInstance().setBaseUrl("http://127.0.0.1:1");
        TestSubscriber<List<AppInfoBean>> unanswered = new TestSubscriber<>();
        AppRepository.getInstance().observeUpdates().subscribe(unanswered);
        // Waits up to 10 s for the observable to end. It must end with one error rather than hang.
        unanswered.awaitTerminalEvent(10, TimeUnit.SECONDS);
        assertEquals(1, unanswered.getOnErrorEvents().size());
        // Restores the shared base URL, which later tests use.
        ApiClientBuilder.getInstance().setBaseUrl(Host.market().baseUrl());
    }

    /**
     * Job 10: "Check for update" in the menu shows the progress dialog; the stand-in offers a newer
     * version, so the dialog goes without a toast and a notification names the version and opens
     * its url. A current version and an unreachable server each dismiss it with their message as a
     * toast.
     */
    @Test
    public void checkForUpdateNotifiesAFoundUpdateAndToastsLatestOrError() {
        // Opening the list starts the self-check at once, so its progress dialog is the latest
        // dialog.
        Activity list = Robolectric.buildActivity(NewAppUpdateActivity.class).setup().get();
        // The third menu row starts no activity, so menuItem returns null.
        assertNull(menuItem(list, 2));
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        Host.waitFor(() -> !checking.isShowing());
        // A found update shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        List<Notification> posted = shadowOf(list.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Version 1.1 is available", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification's PendingIntent carries a VIEW intent for the apk URL under the
        // server's base URL.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Host.market().baseUrl() + "apk/com.melsavio.recommendedapp.apk", open.getDataString());

        String app = list.getPackageName();
        // The installed versionCode is raised to 2, and the next check must then report the latest
        // version.
        shadowOf(list.getPackageManager()).getInternalMutablePackageInfo(app).versionCode = 2;
        UpdateChecker2.checkUpdate(list);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You are using the latest version.", ShadowToast.getTextOfLatestToast());
        // The progress dialog is dismissed both here and after the failure below.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ApiClientBuilder.getInstance().setBaseUrl("http://127.0.0.1:1"); // nothing listens there
        UpdateChecker2.checkUpdate(list);
        // The count reaches 2 when the failure toast follows the "latest" toast.
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Update check failed: no reply from the server", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }


    /**
     * Returns the first BadgeView among the target's siblings, or null if there is none.
     */
    private static BadgeView badge(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) parent.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads a TextView inside a row. It throws if the row lacks the id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps "more", then the popup row at index, and returns the activity it started. */
    private static Intent menuItem(Activity activity, int index) {
        shadowOf(Looper.getMainLooper()).idle(); // the debounced button takes clicks again
        activity.findViewById(R.id.ib_more).performClick();
        // The popup is found through the application shadow.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
