/*
 * Follows one app from the main grid into the detail screen. Robolectric does not launch started
 * activities itself, so the test builds each AppDetailActivity from the intent the row click
 * queues. It checks the row's data, the detail loaded later, the preview dialog, the action button
 * and close. It then reuses the row's intent with a changed app id to reach the error view.
 */
package com.melsavio.recommendedapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /**
     * Job 5: a tap on a grid row opens the detail page with the row's app; the server's detail
     * fills the loading page, a thumbnail opens the preview at that image, the action button gets
     * the app, and close finishes the page. A row whose app was withdrawn after the grid loaded
     * (the market answers its detail with 404 and an error JSON) opens the page's error view.
     */
    @Test
    public void rowOpensDetailWithThumbnailPreviewActionAndCloseOrTheErrorView() {
        Host.bindDownloadService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.answerPermissions(main, true);
        // Waits until the grid exists and has laid out at least one row.
        Host.waitFor(() -> main.findViewById(R.id.content_recyclerview) != null
                && ((RecyclerView) main.findViewById(R.id.content_recyclerview)).getChildCount() > 0);
        View row = ((RecyclerView) main.findViewById(R.id.content_recyclerview)).getChildAt(0);
        row.findViewById(R.id.app_itemcontainer).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());

        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // Read at once, with no wait. 2457600 bytes / 1048576 = 2.34375, expected as 2.34MB.
        assertEquals("Notes", text(detail, R.id.app_name));
        assertEquals("2.34MB", text(detail, R.id.size_text));
        assertEquals("Version 3.0", text(detail, R.id.version_text));
        // The developer view is absent until the detail arrives, so it is awaited before being
        // read.
        Host.waitFor(() -> detail.findViewById(R.id.app_developer) != null);
        assertEquals("Example Labs", text(detail, R.id.app_developer));
        assertTrue(text(detail, R.id.app_introduce).startsWith("Write notes"));
        ViewGroup thumbs = detail.findViewById(R.id.app_detail_image_container);
        assertEquals(3, thumbs.getChildCount());

        // The thumbnail at index 1 opens a preview of all three images, positioned on page 1.
        thumbs.getChildAt(1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ViewPager pager = preview.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        preview.dismiss();

        TextView button = detail.findViewById(R.id.download_progress);
        assertEquals("Get", button.getText().toString());
        button.performClick();
        // The click must move the status to 1 and show the progress bar; clicking the bar then
        // moves the status to 5.
        Host.waitFor(() -> detail.appInfo.status == 1
                && detail.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.progress_bar).performClick();
        Host.waitFor(() -> detail.appInfo.status == 5);

        detail.findViewById(R.id.close_window).performClick();
        assertTrue(detail.isFinishing());

        // Drops any queued starts so the next read is the second row click's intent.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle(); // the debounced row takes clicks again
        row.findViewById(R.id.app_itemcontainer).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        // Keeps the row's own app and changes only its id, so only the detail request differs from
        // the first pass.
        AppInfoBean withdrawn = (AppInfoBean) intent.getSerializableExtra(AppDetailActivity.appInfoKey);
        withdrawn.app_id = "com.example.withdrawn";
        intent.putExtra(AppDetailActivity.appInfoKey, (Serializable) withdrawn);
        AppDetailActivity failed = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        View page = failed.getWindow().getDecorView();
        // Waits for the load-error text; the page must also offer retry and never add the
        // developer view.
        Host.waitFor(() -> shows(page, R.string.load_error));
        assertTrue(shows(page, R.string.retry));
        assertNull(failed.findViewById(R.id.app_developer));
    }

    /**
     * True when findViewsWithText finds any view under page for the string resource's text.
     */
    private static boolean shows(View page, int text) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, page.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(AppDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
