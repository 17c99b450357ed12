/*
 * Drives MainActivity under Robolectric against the server from Host.market(), covering the
 * granted and denied permission paths, category tabs and their grids, pull-to-refresh,
 * re-creation, the double-back exit and the sort menu. Most tests build the screen through
 * grantedMainScreen, which keeps its controller for the @After teardown. Loads finish
 * asynchronously, so each check polls with Host.waitFor. Grids are reached through
 * FragmentFactory.getFragment(category), so a rebuilt page shows up as a different RecyclerView
 * instance for the same category, and the tests compare grids by identity to detect it.
 */
package com.melsavio.recommendedapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.factory.FragmentFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The qualifiers give a landscape screen of 1280 by 800 dp at mdpi. Native graphics mode lets real
 * drawing run, which the pull gesture below depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityTest {

    /**
     * Set only by grantedMainScreen. JUnit makes a new instance for each test, so it stays null in
     * the denied-permission test and teardown skips it there.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startMarket() {
        // Runs once per class, so the server is ready before any activity starts loading.
        Host.market();
        // The pull-to-refresh spinner hands over to its listener when its animation ends in a draw.
        System.setProperty("robolectric.useRealDrawTraversals", "true");
    }

    /** MainActivity is singleTask: one lives at a time, and its category fragments outlive it. */
    @After
    public void closeMainScreen() {
        // The screen is taken through pause, stop and destroy in lifecycle order, so no main
        // screen is left alive when the next test builds its own.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Job 1: once the permissions are granted, the server's categories become tabs, each tab shows its category's grid, pulling a grid down reloads it, and a re-created screen loads its pages again. */
    @Test
    public void showsCategoriesAsTabsAndTheFirstCategorysApps() {
        MainActivity activity = grantedMainScreen();

        ViewPager pager = activity.findViewById(R.id.contentPager);
        // Four pages come from the server's category list, and page 0 is backed by the "all"
        // fragment.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        RecyclerView grid = grid("all");
        // The "all" category holds 14 apps. The next line checks that the first row was bound with
        // a title, not just counted.
        assertEquals(14, grid.getAdapter().getItemCount());
        assertTrue(((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().length() > 0);

        // Pull the grid down: the page loads again from the server into a fresh grid.
        long now = SystemClock.uptimeMillis();
        // The drag starts 100 px right of and 10 px below the grid's top-left corner in window
        // coordinates.
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // There are 22 events: i = 0 is DOWN, 1 to 20 are MOVE and 21 is UP. They are 10 ms apart
        // and 25 px lower each step, so the finger travels 21 × 25 = 525 px in 210 ms.
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, at[0] + 100, at[1] + 10 + i * 25, 0));
        }
        // The refresh is proven by a new grid instance for "all" that is refilled with 14 attached
        // rows.
        Host.waitFor(() -> grid("all") != grid && grid("all").getChildCount() == 14);

        // Index 1 is the second tab. Its page is created when first shown, so the wait checks the
        // pager index, that the grid exists and that it has bound rows.
        tab(activity, 1).performClick();
        Host.waitFor(() -> pager.getCurrentItem() == 1 && grid("games") != null && grid("games").getChildCount() > 0);
        // In the default order Chess Master comes first, the same order as the "Recommended" row
        // in the sort test.
        assertEquals("Chess Master", titles(grid("games")).split(",")[0]);
        assertEquals(5, grid("games").getAdapter().getItemCount());

        // Re-created by the system (after a language change, say), the screen builds its pages again.
        RecyclerView before = grid("all");
        // recreate() destroys and rebuilds the activity. The wait then requires a different,
        // non-empty "all" grid.
        controller.recreate();
        Host.waitFor(() -> grid("all") != before && grid("all") != null && grid("all").getChildCount() > 0);
        assertEquals(14, grid("all").getAdapter().getItemCount());
    }

    /** Denied permissions: the dialog's confirm opens the app's settings page; confirm or cancel, the screen closes. */
    @Test
    public void deniedPermissionsOfferTheSettingsAndClose() {
        // This activity is not stored in controller, so teardown leaves it alone and the test
        // relies on the activity finishing itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Denying the permissions brings up the dialog whose buttons are clicked below.
        Host.answerPermissions(activity, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" URI points the settings page at this app's own details.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        Host.waitFor(activity::isFinishing);
        // The pager is never found on the denied path.
        assertNull(activity.findViewById(R.id.contentPager));

        // A second screen repeats the denial to check the cancel button.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.answerPermissions(again, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Host.waitFor(again::isFinishing);
    }

    /** Back shows the exit tip; only a second press within two seconds of it exits. */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = grantedMainScreen();
        // A first press only shows the tip and does not finish.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This waits on the real wall clock until 2300 ms have passed, 300 ms beyond the
        // two-second window, so the next press counts as a first press again.
        long later = System.currentTimeMillis() + 2300;
        Host.waitFor(() -> System.currentTimeMillis() > later);
        activity.onBackPressed();
        // A second toast shows the late press was treated as a first press.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press is within two seconds of the previous one, so it finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Job 3: each order of the sort menu re-sorts the current page's grid and names itself on the label. */
    @Test
    public void sortMenuReordersTheCurrentPage() throws Exception {
        // A finished download puts Block Puzzle first in download-progress order.
        File downloaded = new File(AppConstants.downloadDirPath, "com.example.puzzle.apk");
        // mkdirs comes first because createNewFile throws when the parent directory is missing.
        // The empty file is named after the package plus ".apk".
        downloaded.getParentFile().mkdirs();
        downloaded.createNewFile();
        MainActivity activity = grantedMainScreen();
        tab(activity, 1).performClick();
        // All 5 games must be attached before titles() can compare complete orders.
        Host.waitFor(() -> grid("games") != null && grid("games").getChildCount() == 5);
        TextView label = activity.findViewById(R.id.tv_sortmenu);

        // Each entry pairs the label text expected after choosing the order with the resulting
        // title order.
        String[][] orders = {
                {"Size: small to large", "Block Puzzle,Solitaire Classic,Chess Master,Space Shooter,Street Racing 3D"},
                {"Size: large to small", "Street Racing 3D,Space Shooter,Chess Master,Solitaire Classic,Block Puzzle"},
                {"Download progress", "Block Puzzle,Chess Master,Street Racing 3D,Solitaire Classic,Space Shooter"},
                {"Recommended", "Chess Master,Street Racing 3D,Block Puzzle,Solitaire Classic,Space Shooter"}};
        // These are menu row indices: 1, 2, 3, then 0. The loop ends back on the default order,
        // and orders[i] holds the result for rows[i].
        int[] rows = {1, 2, 3, 0};
        for (int i = 0; i < rows.length; i++) {
            label.performClick();
            // The sort menu is a popup window, found through the application shadow. Its content
            // view has one child per order.
            ViewGroup menu = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(4, menu.getChildCount());
            menu.getChildAt(rows[i]).performClick();
            // orders[i][1] is copied into a local because the lambda cannot capture the changing
            // loop index.
            String order = orders[i][1];
            Host.waitFor(() -> titles(grid("games")).equals(order));
            assertEquals(orders[i][0], label.getText().toString());
        }
    }

    /**
     * The controller is stored for teardown. The method returns only after the "all" grid has
     * bound rows.
     */
    private MainActivity grantedMainScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Host.answerPermissions(activity, true);
        Host.waitFor(() -> grid("all") != null && grid("all").getChildCount() > 0);
        return activity;
    }

    /**
     * The tab strip's first child is the row holding the tabs, and index picks a tab within it.
     */
    private static View tab(MainActivity activity, int index) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_sliding)).getChildAt(0)).getChildAt(index);
    }

    /**
     * This returns null until the fragment's view exists, so waits can poll before a page has been
     * created.
     */
    private static RecyclerView grid(String category) {
        View page = FragmentFactory.getFragment(category).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.content_recyclerview);
    }

    /**
     * It reads attached children, not the adapter's data, so the string is the on-screen order
     * joined with commas.
     */
    private static String titles(RecyclerView grid) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText());
        }
        return titles.toString();
    }
}
