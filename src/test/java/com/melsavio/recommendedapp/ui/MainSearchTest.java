/*
 * Tests MainActivity's search: a keyword plus the IME action, the result text and its styled
 * spans, the fallback to the server and the app-store listing, and the span sizes AppListAdapter
 * gives grid rows. openMainScreen grants permissions and waits for repository data and a grid, and
 * search() then drives the search box the way a user would. Results are read back from the
 * content_container grid through rows(), and assertSoon polls before failing with an ordinary
 * equality message.
 */
package com.melsavio.recommendedapp.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.adapter.AppListAdapter;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppRepository;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * Uses the same landscape screen as the main-screen tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainSearchTest {

    /**
     * Both fields are set by openMainScreen. The adapter span test never calls it, so teardown
     * skips controller there.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    @After
    public void closeMainScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Job 4: a keyword and the IME action show the matches with their count; a blank one only a toast; back restores the tabs. */
    @Test
    public void searchShowsMatchesAndBackRestoresTheTabs() {
        openMainScreen();
        search("photo");
        // The count in the text is the number of matches, three for "photo".
        assertSoon("3 results found for \"photo\".", () -> text(R.id.search_result_text));
        assertSoon("Photo Editor,Photo Gallery,Photo Collage Maker", this::rows);
        // The category pager is hidden while results show.
        assertEquals(View.GONE, activity.findViewById(R.id.contentPager).getVisibility());

        // A keyword of only spaces counts as blank, so only the toast appears.
        search("  ");
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());

        // Back hides the results and their grid, shows the pager, tabs and sort label again, and
        // empties the search box.
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.search_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_container).getVisibility());
        for (int id : new int[]{R.id.contentPager, R.id.tab_sliding, R.id.tv_sortmenu}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("", text(R.id.text_search));
    }

    /** The server is searched while the "all" list is not loaded; with no match the app-store listing stands in, unless the App Stores page has been loaded. */
    @Test
    public void searchFallsBackToTheServerAndTheAppStoreListing() {
        openMainScreen();
        // Emptying the repository's app list leaves "all" unloaded, which sends the search to the
        // server.
        AppRepository.getInstance().apps.clear();
        search("chess");
        assertSoon("1 result found for \"chess\".", () -> text(R.id.search_result_text));
        assertSoon("Chess Master", this::rows);

        search("zzz");
        assertSoon("No results found for \"zzz\".", () -> text(R.id.search_result_text));
        // rows() prints "-" for a row with no tv_title. Here the first row has none and is
        // followed by two store listings.
        assertSoon("-,App Market,Storefront", this::rows);

        activity.findViewById(R.id.back).performClick();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_sliding)).getChildAt(0)).getChildAt(3).performClick();
        Host.waitFor(() -> AppRepository.getInstance().hasUpdates());
        search("zzz");
        // With that page loaded, a miss shows the empty hint instead of the listing.
        assertSoon("No matching apps", () -> text(R.id.empty_hint));
    }

    /** The count and the query of the result text are styled, exactly. */
    @Test
    public void searchResultTextStylesTheCountAndTheQuery() {
        openMainScreen();
        EditText query = activity.findViewById(R.id.text_search);
        List<AppInfoBean> apps = AppRepository.getInstance().apps;
        // Each case gives the keyword, the match count, the expected text and the styled pieces
        // joined with commas. A negative count means the Chinese locale with the absolute count.
        Object[][] cases = {
                {"maps", 0, "No results found for \"maps\".", "maps"},
                {"chess", 1, "1 result found for \"chess\".", "1,chess"},
                {"photo", 12, "12 results found for \"photo\".", "12,photo"},
                {"photo", -12, "Found 12个\"photo\".", "12,photo"}};
        for (Object[] c : cases) {
            // The default locale decides the wording. For -12 the text changes but the styled
            // pieces stay "12,photo".
            Locale.setDefault((int) c[1] < 0 ? Locale.CHINA : Locale.US);
            query.setText((String) c[0]);
            // showSearchResults is called directly with the first n repository apps, skipping the
            // search, so the repository must hold at least 12 apps.
            activity.showSearchResults(apps.subList(0, Math.abs((int) c[1])), query);
            Spanned shown = (Spanned) ((TextView) activity.findViewById(R.id.search_result_text)).getText();
            List<String> styled = new ArrayList<>();
            // Each TextAppearanceSpan's covered text is collected in the order getSpans returns
            // them.
            for (Object span : shown.getSpans(0, shown.length(), TextAppearanceSpan.class)) {
                styled.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
            }
            assertEquals(c[2], shown.toString());
            // With zero matches only the query is styled: "maps", with no "0".
            assertEquals(c[3], String.join(",", styled));
        }
        // Restores the US locale so later tests do not inherit the Chinese default.
        Locale.setDefault(Locale.US);
    }

    /** In the grid the empty hint and the store title take a full row, app rows one column. */
    @Test
    public void emptyHintAndStoreTitleSpanTheFullRow() {
        // A bare grid with 4 columns. Span sizes are read from the layout's lookup after
        // setAdapter, so the adapter has to install that lookup once attached.
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager layout = new GridLayoutManager(grid.getContext(), 4);
        grid.setLayoutManager(layout);
        List<AppInfoBean> two = Arrays.asList(new AppInfoBean(), new AppInfoBean());
        // Each case gives the fourth constructor argument, the list and the expected span per
        // item. For example, {2, two} yields three items: a 4-wide row, then two 1-wide app rows.
        Object[][] cases = {{1, Collections.emptyList(), "4"}, {0, two, "1,1"}, {2, two, "4,1,1"}, {2, Collections.emptyList(), "4"}};
        for (Object[] c : cases) {
            // The two middle constructor arguments are passed as null.
            AppListAdapter adapter = new AppListAdapter(grid.getContext(), null, null, (int) c[0]);
            adapter.setAppInfos((List<AppInfoBean>) c[1]);
            grid.setAdapter(adapter);
            List<String> spans = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                spans.add(String.valueOf(layout.getSpanSizeLookup().getSpanSize(i)));
            }
            assertEquals(c[2], String.join(",", spans));
        }
    }

    private void openMainScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Host.answerPermissions(activity, true);
        // Waits for both the repository's apps and an inflated grid, since search depends on each.
        Host.waitFor(() -> AppRepository.getInstance().hasApps() && activity.findViewById(R.id.content_recyclerview) != null);
    }

    private void search(String keyword) {
        EditText box = activity.findViewById(R.id.text_search);
        // The click comes first, as a user's tap would, and IME_ACTION_DONE then submits the text.
        box.performClick();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Host.waitFor throws AssertionError on timeout. The catch re-asserts so the failure shows the
     * expected and actual strings.
     */
    private static void assertSoon(String expected, Supplier<String> actual) {
        try {
            Host.waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    private String text(int id) {
        View view = activity.findViewById(id);
        // Returns "" while the view is absent, so polling can start before it is inflated.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private String rows() {
        RecyclerView grid = activity.findViewById(R.id.content_container);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without tv_title, such as a header row, print as "-".
            rows.append(i == 0 ? "" : ",").append(title == null ? "-" : title.getText());
        }
        return rows.toString();
    }
}
