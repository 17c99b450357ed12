/*
 * Builds the update, main, about and detail activities under Robolectric and reads back, through
 * the object PhoenixAPI.getInstance() returns, what each registered with the window system:
 * bounds, frame flags, title view, close handling and resize limits. Every test starts with the
 * main switch and multi-window mode on, and a reset runs after each test, so tests that turn
 * either off do not carry that into later tests. The close test seeds the registries of this
 * package and checks that a confirmed close empties them.
 */
package com.melsavio.recommendedapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrario.sdk.PhoenixAPI;
import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateBean;
import com.melsavio.recommendedapp.ui.AboutActivity;
import com.melsavio.recommendedapp.ui.AppDetailActivity;
import com.melsavio.recommendedapp.ui.AppUpdateActivity;
import com.melsavio.recommendedapp.ui.MainActivity;
import com.melsavio.recommendedapp.update.NewAppUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhoenixWindowTest {

    private final PhoenixAPI phoenix = PhoenixAPI.getInstance();

    @BeforeClass
    public static void startMarket() {
        // Runs once before any test of the class; notes() builds its image and download URLs from
        // this market's baseUrl.
        Host.market();
    }

    @Before
    public void multiWindow() {
        // Set before any activity in a test is built, so each activity's setup sees both switches
        // on.
        phoenix.setPhoenixMainSwitchOn(true);
        phoenix.setMultiWindowMode(true);
    }

    @After
    public void resetWindowSystem() {
        // Runs after every test, including those that switch the main switch or multi-window mode
        // off.
        phoenix.reset();
    }

    /** Job 15: the update window gets its bounds and title bar; its close button asks, and confirming clears the registries and closes it. */
    @Test
    public void closingTheUpdateWindowAsksThenCancelsTheUpdates() {
        Host.installPackage("com.example.notes", 1);
        AppInfoBean notes = notes();
        Bundle extras = new Bundle();
        // The list travels as a Parcelable AppUpdateBean under the same key the update list has in
        // FirstStartReceiverTest.
        extras.putParcelable("APP:UPDATE:LIST:TAG", new AppUpdateBean(new ArrayList<>(Collections.singletonList(notes))));
        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class,
                new Intent().putExtras(extras)).setup().get();

        Resources res = activity.getResources();
        // The expected bounds come from dimens: left is twice the start offset and top is the
        // start offset. With a start of 10 px and a width of 400 px, the window spans x from 20 to
        // 420.
        int start = res.getDimensionPixelSize(R.dimen.app_update_start);
        assertEquals(new Rect(2 * start, start, 2 * start + res.getDimensionPixelSize(R.dimen.app_update_width),
                start + res.getDimensionPixelSize(R.dimen.app_update_height)), phoenix.getActivityWindowPos(activity));
        // The mask 1|2|8|0x800 is 0x80B, so exactly those bits are cleared from the defaults and
        // every other default bit stays.
        assertEquals(PhoenixAPI.DEFAULT_WINDOW_FRAME_FLAGS & ~(1 | 2 | 8 | 0x800), phoenix.getWindowFrameFlags(activity));
        // The title view must be a ViewGroup whose child at index 1 is a TextView; any other
        // layout fails on these casts.
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) ((ViewGroup) phoenix.getCustomFrameTitleView(activity)).getChildAt(1)).getText().toString());

        // Seeds both pending registries so the confirmed close below has entries to clear.
        AppStateRegistry.getInstance().pendingInstallApps.put(notes.app_id, notes);
        InstallManager.getInstance().pendingInstalls.put(notes.app_id, notes);
        // A handled close returns true and leaves a confirmation dialog, which getLatestDialog
        // picks up as the newest one shown.
        assertTrue(phoenix.dispatchCloseClicked(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm_cancel_update),
                ((TextView) dialog.findViewById(R.id.dialog_confirm_msg)).getText().toString());
        // Cancel must only dismiss the dialog; the activity keeps running.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second close opens a new dialog; confirming it finishes the activity and empties both
        // seeded registries and the app bean cache.
        assertTrue(phoenix.dispatchCloseClicked(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(AppStateRegistry.getInstance().pendingInstallApps.isEmpty());
        assertTrue(InstallManager.getInstance().pendingInstalls.isEmpty());
        assertTrue(AppBeanCache.getInstance().apps.isEmpty());
    }

    /** Main, About and the update list refuse a window below the minimum width or height and accept one at the minimum; with the main switch off nothing registers. */
    @Test
    public void resizeLimits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's permission request is answered as granted before it is resized.
        Host.answerPermissions(main, true);
        Activity[] activities = {main, Robolectric.buildActivity(AboutActivity.class).setup().get(),
                Robolectric.buildActivity(NewAppUpdateActivity.class).setup().get()};
        // These are static minimums read from PhoenixWindowController. Each activity is probed one
        // pixel under each limit and then exactly at both limits.
        int w = PhoenixWindowController.minWidth, h = PhoenixWindowController.minHeight;
        for (Activity activity : activities) {
            String name = activity.getClass().getSimpleName();
            // With w = 400 and h = 300, this rect is 399 by 400: too narrow and tall enough, so it
            // is refused.
            assertFalse(name, phoenix.dispatchResize(activity, new Rect(0, 0, w - 1, h + 100)));
            // The rect starts at (10, 10), so it is w + 100 wide and h - 1 high.
            assertFalse(name, phoenix.dispatchResize(activity, new Rect(10, 10, 10 + w + 100, 10 + h - 1)));
            // Exactly w by h is accepted, so both limits are inclusive.
            assertTrue(name, phoenix.dispatchResize(activity, new Rect(10, 10, 10 + w, 10 + h)));
        }

        // Turned off after the loop, so only the activity built next is affected; it gets no
        // window callback.
        phoenix.setPhoenixMainSwitchOn(false);
        assertNull(phoenix.getPhoenixWindowCallback(Robolectric.buildActivity(AboutActivity.class).setup().get()));
    }

    /** In multi-window mode Main and About keep their frame flags, the detail window clears 1, 2, 8 and 0x10; out of it the detail window leaves them. */
    @Test
    public void frameFlags() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.answerPermissions(main, true);
        assertEquals(PhoenixAPI.DEFAULT_WINDOW_FRAME_FLAGS, phoenix.getWindowFrameFlags(main));
        assertEquals(PhoenixAPI.DEFAULT_WINDOW_FRAME_FLAGS,
                phoenix.getWindowFrameFlags(Robolectric.buildActivity(AboutActivity.class).setup().get()));
        // 1|2|8|0x10 is 0x1B. Unlike the update window, the detail window clears 0x10 and keeps
        // 0x800.
        assertEquals(PhoenixAPI.DEFAULT_WINDOW_FRAME_FLAGS & ~(1 | 2 | 8 | 0x10), phoenix.getWindowFrameFlags(detail()));

        // With multi-window mode off, the same detail setup keeps every default flag.
        phoenix.setMultiWindowMode(false);
        assertEquals(PhoenixAPI.DEFAULT_WINDOW_FRAME_FLAGS, phoenix.getWindowFrameFlags(detail()));
    }

    /**
     * Builds the sample app shared by these tests. size is a byte count held as a string, and
     * 2457600 bytes are 2.34375 MB.
     */
    private static AppInfoBean notes() {
        AppInfoBean notes = new AppInfoBean();
        notes.app_id = "com.example.notes";
        notes.name = "Notes";
        notes.size = "2457600";
        notes.version_name = "3.0";
        notes.logo_url = Host.market().baseUrl() + "/img/notes.png";
        notes.download_url = Host.market().baseUrl() + "/apk/com.example.notes.apk";
        return notes;
    }

    private static Activity detail() {
        AppInfoBean notes = notes();
        // The cast selects the Serializable overload of putExtra, matching the
        // getSerializableExtra read of appInfoKey in AppDetailActivityTest.
        return Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra(AppDetailActivity.appInfoKey, (java.io.Serializable) notes)).setup().get();
    }
}
