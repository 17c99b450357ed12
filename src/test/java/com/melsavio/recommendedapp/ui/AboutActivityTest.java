/*
 * Builds the about screen and checks the name and version it shows. It then clicks the mail and
 * forum links and reads the intents they start from the activity's queue of started activities.
 */
package com.melsavio.recommendedapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /** Job 8: the app's name and version; the mail link offers the mail apps, the forum link opens the browser. */
    @Test
    public void showsNameAndVersionAndOpensMailAndForum() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        Uri mailto = Uri.parse("mailto:faq@vendor.example");
        // Gives the package manager one app that resolves the SENDTO intent for the mail URI
        // before the link is clicked.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, mailto), mailApp);

        assertEquals("Recommended Apps", ((TextView) about.findViewById(R.id.application_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());

        about.findViewById(R.id.text_email).performClick();
        // The mail link starts a chooser whose EXTRA_INTENT is the SENDTO intent carrying the
        // mailto URI.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(mailto, mail.getData());

        about.findViewById(R.id.text_bbs).performClick();
        // The chooser is already off the queue, so this reads the forum link's start.
        Intent forum = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        assertEquals("http://bbs.vendor.example/", forum.getDataString());
    }
}
