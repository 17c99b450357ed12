/*
 * Covers the push-message path. A Wi-Fi connectivity broadcast leads to messages being shown as
 * notifications. PushMessageHandler sorts messages by their start and end seconds against now:
 * active ones are shown, future ones are kept in ObjectCache under "key_push_msg", and the largest
 * id is saved as last_msg_id. The second test replaces showNotification with a recorder, so the
 * time rules can be checked without the notification manager.
 */
package com.melsavio.recommendedapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.util.stream.ObjectCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /** Job 11: on Wi-Fi the connectivity broadcast brings the active message as a notification; a click opens its link. */
    @Test
    public void pushMessageIsShownAndClickOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Wi-Fi is registered both by its type and as the active network before the broadcast is
        // sent.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Waits for notification 1 to appear, since it may not be posted yet when sendBroadcast
        // returns.
        Host.waitFor(() -> shadowOf(nm).getNotification(1) != null);
        assertEquals(1, shadowOf(nm).size()); // 2 lies in the future, 3 has expired
        // The saved id is 3, the largest seen, even though message 3 was dropped as expired.
        assertEquals(3, PrefsUtil.getInt(app, "last_msg_id", 0));

        shadowOf(nm).getNotification(1).contentIntent.send();
        // Runs the main looper so the content intent's work finishes before the started activity
        // and the cache are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Host.market().baseUrl() + "page/news-1.html", opened.getDataString());
        assertEquals("text/html", opened.getType());
        // After the click, notification 1 is gone and only the future message 2 is left in the
        // cache.
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(Arrays.asList(2), ids(cachedMessages()));
        assertTrue(app.getSharedPreferences(PrefsUtil.prefsName, Context.MODE_PRIVATE).getBoolean("VERSION:1", false));
    }

    /** Times are seconds (the receiver's classes read Robolectric's clock here, so that "now" holds still): active ones (a start equal to now too) are shown, future ones kept, expired ones dropped; the biggest id is saved. */
    @Test
    @Config(instrumentedPackages = "com.melsavio.recommendedapp.receiver")
    public void timeWindowDecidesShownKeptOrDroppedAndTheBiggestIdIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        // Rounds up to a whole second past the current clock, then pins the clock there. With the
        // clock at 1000.4 s, now is 1001.
        long now = System.currentTimeMillis() / 1000 + 1;
        SystemClock.setCurrentTimeMillis(now * 1000);
        List<PushMessage> shown = new ArrayList<>();
        // Records each message it would show instead of posting a notification.
        NotificationReceiver receiver = new NotificationReceiver() {
            @Override
            public void showNotification(Context context, PushMessage pushMessage) {
                shown.add(pushMessage);
            }
        };
        // With now = 1000: message 1 spans 940–1060 (active), 2 spans 1060–1120 (future) and 3
        // spans 880–940 (expired). Message 4 starts at 1000 and message 5 ends at 1000. A start
        // equal to now counts as active; an end equal to now counts as expired.
        List<PushMessage> list = new ArrayList<>(Arrays.asList(message(1, now - 60, now + 60),
                message(2, now + 60, now + 120), message(3, now - 120, now - 60), message(4, now, now + 60),
                message(5, now - 60, now)));

        // call(list) edits the list in place: dropped messages are removed from it.
        new PushMessageHandler(receiver, app).call(list);

        assertEquals(Arrays.asList(1, 4), ids(shown));
        assertEquals(Arrays.asList(1, 2, 4), ids(list));
        // The kept list, the future message included, is also what the cache holds.
        assertEquals(Arrays.asList(1, 2, 4), ids(cachedMessages()));

        // The largest id sits in the middle, so neither the first nor the last element could pass
        // by chance; 7 is saved.
        receiver.saveMaxMessageId(Arrays.asList(message(3, 0, 0), message(7, 0, 0), message(5, 0, 0)));
        assertEquals(7, PrefsUtil.getInt(app, "last_msg_id", 0));
    }

    private static PushMessage message(int id, long start, long end) {
        PushMessage msg = new PushMessage();
        msg.id = id;
        msg.starttime = start;
        msg.endtime = end;
        return msg;
    }

    /**
     * The cache hands back an Object, so this cast relies on a list of PushMessage having been
     * stored under that key.
     */
    @SuppressWarnings("unchecked")
    private static List<PushMessage> cachedMessages() {
        return (List<PushMessage>) ObjectCache.getInstance().get("key_push_msg");
    }

    /**
     * Keeps the messages' order, so the list assertions check order as well as content.
     */
    private static List<Integer> ids(List<PushMessage> messages) {
        List<Integer> ids = new ArrayList<>();
        for (PushMessage msg : messages) {
            ids.add(msg.id);
        }
        return ids;
    }
}
