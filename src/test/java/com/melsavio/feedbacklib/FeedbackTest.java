/*
 * Drives the feedback screen under Robolectric in four tests: from the update list's menu to a
 * submitted form, the offline toast and error page and the recovery once the network returns, the
 * form's validation rules case by case, and where the clickable link sits in the success and error
 * texts. Each test builds its own activities, and the offline test also writes the screen's
 * preferences file directly. The helpers assertLink and link read the single ClickableSpan of a
 * shown text and compare it with the raw resource string.
 */
package com.melsavio.feedbacklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavio.feedbacklib.util.FeedbackConfig;
import com.melsavio.feedbacklib.view.QuestionTypeSpinner;
import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.ui.FeedbackActivity;
import com.melsavio.recommendedapp.update.NewAppUpdateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /** Job 9: from the update list's "more" menu, a type from the server, bad then good input, submit, success page. */
    @Test
    public void feedbackFromTheMoreMenuIsSubmittedAfterBadInputIsFixed() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        NewAppUpdateActivity list = Robolectric.buildActivity(NewAppUpdateActivity.class).setup().get();
        list.findViewById(R.id.ib_more).performClick();
        // The more button opens a PopupWindow whose content view holds one row per menu entry.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) menu.getChildAt(i);
            // Each row's label is its last child, so the loop clicks only the row whose label
            // reads Feedback.
            if ("Feedback".equals(((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString())) {
                row.performClick();
            }
        }
        // The menu click only records the start; the test builds FeedbackActivity itself from that
        // recorded intent, so whatever extras the menu set reach it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        QuestionTypeSpinner spinner = activity.findViewById(Ids.qts_type_spinner);
        // The types arrive from the server on another thread, so the click is repeated each round
        // until the popup is actually showing.
        Host.waitFor(() -> {
            spinner.performClick();
            return spinner.popupWindow.isShowing();
        });
        ListView types = (ListView) spinner.popupWindow.getContentView();
        // Three types are served; the click on position 1 must set the spinner's text to
        // Suggestion.
        assertEquals(3, types.getAdapter().getCount());
        types.performItemClick(null, 1, 1);
        assertEquals("Suggestion", spinner.getText().toString());

        TextView description = activity.findViewById(Ids.et_textcount);
        TextView contact = activity.findViewById(Ids.et_contact_information);
        // ' abc ' trims to three characters, under the five a description needs, and 'nobody' is
        // neither a mail address nor a phone number, so both of those errors show while the type
        // error stays hidden because a type is chosen.
        description.setText(" abc ");
        contact.setText("nobody");
        activity.findViewById(Ids.bt_submit).performClick();
        assertEquals(View.GONE, activity.findViewById(Ids.tv_type_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.tv_description_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.tv_contact_information_error).getVisibility());
        assertEquals("Please complete the form", ShadowToast.getTextOfLatestToast());

        description.setText("The update list does not refresh");
        // The full-width at sign (U+FF20) is accepted as a mail address, so this contact passes.
        contact.setText("user\uFF20example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(Ids.bt_submit).performClick();
        // Submission finishes off the main thread, so the test polls until the success page shows;
        // the form must then be hidden.
        Host.waitFor(() -> activity.findViewById(Ids.rl_main_submit_over).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(Ids.ll_main_submit).getVisibility());

        TextView over = activity.findViewById(Ids.tv_spannable_string);
        // The success text carries one link; clicking it starts an activity whose data is the
        // configured URL.
        link((Spanned) over.getText()).onClick(over);
        assertEquals(FeedbackConfig.getSubmitOverUrl(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Resubmit brings the form back and empties the description.
        activity.findViewById(Ids.resubmit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(Ids.ll_main_submit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Ids.rl_main_submit_over).getVisibility());
        assertEquals("", description.getText().toString());
    }

    /** Offline: the toast on the broadcast, an offline submit gives the error page whose link retries; back online, the broadcast loads the types. */
    @Test
    public void offlineGivesTheErrorPageAndTheBroadcastLoadsTypesOnceOnline() {
        FeedbackActivity2 activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The connected network is kept so it can be restored for the last step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the CONNECTIVITY_ACTION broadcast makes the screen post its
        // toast; idle runs the receiver before the toast is read.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Submission failed, please check your network connection", ShadowToast.getTextOfLatestToast());

        TextView description = activity.findViewById(Ids.et_textcount);
        description.setText("kept text");
        // Submitting while offline shows the error page in place of the form.
        activity.findViewById(Ids.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(Ids.rl_main_submit_over_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Ids.ll_main_submit).getVisibility());
        // After a restart the stored status comes back from the preferences file as a new String.
        SharedPreferences stored = activity.getSharedPreferences("feedback_cache", 0);
        // The file is cleared first, so the next build sees the error key and nothing else.
        stored.edit().clear().commit();
        stored.edit().putString("error", new String("error")).commit();
        // A newly built activity reads the stored status during setup and opens on the error page.
        FeedbackActivity2 again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(Ids.rl_main_submit_over_error).getVisibility());
        TextView error = activity.findViewById(Ids.tv_spannable_error_string);
        // Unlike resubmit on the success page, the error link returns to the form with the typed
        // text still there.
        link((Spanned) error.getText()).onClick(error);
        assertEquals(View.VISIBLE, activity.findViewById(Ids.ll_main_submit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Ids.rl_main_submit_over_error).getVisibility());
        assertEquals("kept text", description.getText().toString());
        // An activity built after the retry opens on the form, so the retry is expected to leave
        // no error status stored.
        assertEquals(View.GONE, Robolectric.buildActivity(FeedbackActivity.class).setup().get()
                .findViewById(Ids.rl_main_submit_over_error).getVisibility());

        // With the saved network restored, a second broadcast makes the screen load the types; the
        // wait ends once the spinner's popup can show.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        QuestionTypeSpinner spinner = activity.findViewById(Ids.qts_type_spinner);
        Host.waitFor(() -> spinner.showPopup());
    }

    /** validateInput: a type chosen, 5..1000 characters after trim, a mail address (also with a full-width at) or a phone number. */
    @Test
    public void validationRules() {
        FeedbackActivity2 activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView type = activity.findViewById(Ids.qts_type_spinner);
        TextView description = activity.findViewById(Ids.et_textcount);
        TextView contact = activity.findViewById(Ids.et_contact_information);
        // Every field starts valid, so each later case changes one field and the result depends on
        // it alone.
        type.setText("Other");
        description.setText("abcde");
        contact.setText("12345");
        assertTrue(activity.validateInput());

        type.setText("");
        assertFalse(activity.validateInput());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.tv_type_error).getVisibility());
        type.setText("Other");

        // Each pair is an input and its expected result: '  abcd  ' trims to 4 and fails, ' abcde
        // ' trims to 5 and passes, 1000 characters pass and 1001 fail.
        String[][] descriptions = {{"  abcd  ", "false"}, {" abcde ", "true"}, {"x".repeat(1000), "true"}, {"x".repeat(1001), "false"}};
        for (String[] c : descriptions) {
            description.setText(c[0]);
            // The input is the assertion message, so a failing case names itself; the error view
            // must be hidden exactly when the input passes.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), activity.validateInput());
            assertEquals(c[0], c[1].equals("true") ? View.GONE : View.VISIBLE,
                    activity.findViewById(Ids.tv_description_error).getVisibility());
        }
        // A passing description again, so the contact cases below decide the result.
        description.setText("abcde");

        // Phone cases: 11 digits pass, while 4 digits, 12 digits and a leading 0 fail; mail cases
        // need a dotted domain, so user@example fails; an empty contact fails.
        String[][] contacts = {{"user@example.com", "true"}, {"user\uFF20example.com", "true"}, {"12345678901", "true"},
                {"a@example.com", "true"}, {"user@mail.example.co.uk", "true"}, {"user@example.museum", "true"},
                {"1234", "false"}, {"012345", "false"}, {"123456789012", "false"}, {"user@example", "false"}, {"", "false"}};
        for (String[] c : contacts) {
            contact.setText(c[0]);
            assertEquals(c[0], Boolean.parseBoolean(c[1]), activity.validateInput());
            assertEquals(c[0], c[1].equals("true") ? View.GONE : View.VISIBLE,
                    activity.findViewById(Ids.tv_contact_information_error).getVisibility());
        }
    }

    /** The links of the success and error texts cover exactly the text between the two $ marks. */
    @Test
    public void linksCoverTheTextBetweenTheMarks() {
        FeedbackActivity2 activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertLink(activity, Ids.tv_spannable_string, Strings.submit_over);
        assertLink(activity, Ids.tv_spannable_error_string, Strings.submit_over_err);
    }

    /**
     * Checks the shown text is the resource string without its $ marks and that the link spans
     * exactly the marked part; for 'Tap $here$ to retry' the first $ is at 4 and the last at 9, so
     * the link must cover substring(5, 9), 'here'.
     */
    private static void assertLink(FeedbackActivity2 activity, int view, int string) {
        String marked = activity.getString(string);
        Spanned text = (Spanned) ((TextView) activity.findViewById(view)).getText();
        ClickableSpan link = link(text);
        assertEquals(marked.replace("$", ""), text.toString());
        assertEquals(marked.substring(marked.indexOf('$') + 1, marked.lastIndexOf('$')),
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
    }

    /**
     * Fails unless exactly one ClickableSpan is on the text, so callers can take links[0]
     * directly.
     */
    private static ClickableSpan link(Spanned text) {
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        return links[0];
    }
}
