package com.melsavio.recommendedapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /** Job 1: once the permissions are granted, the server's categories become tabs and the first one's apps fill the grid. */
    @Test
    public void showsCategoriesAsTabsAndTheFirstCategorysApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.answerPermissions(activity, true);
        Host.waitFor(() -> activity.findViewById(R.id.content_recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.content_recyclerview)).getChildCount() > 0);

        ViewPager pager = activity.findViewById(R.id.contentPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        RecyclerView grid = activity.findViewById(R.id.content_recyclerview);
        assertEquals(14, grid.getAdapter().getItemCount());
        assertTrue(((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().length() > 0);
    }
}
