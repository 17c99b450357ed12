/*
 * Checks the statistics path end to end: StatReporter events are written to the file store once
 * the main looper advances 10 s, then uploaded on a connectivity broadcast, which clears the file.
 * The server's trackedEvents list gives the uploaded events as JSON strings, in order.
 */
package com.melsavio.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.constant.AppConstants;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /** Job 13: reported events are flushed to the stats file after 10 s and uploaded on the next connectivity broadcast. */
    @Test
    public void reportedEventsAreFlushedThenUploadedAndTheFileCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatReporter.reportDownloadSuccess("com.example.notes");
        StatReporter.reportInstallSuccess("com.example.notes");
        // CHOICE_FILE selects the file-backed store. The waits below read it to see the flush and
        // then the clear.
        StatsStore store = StatisticsManager.selectStore(app, StatisticsManager.CHOICE_FILE);
        // Advances Robolectric's clock by 10 s so the delayed flush runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Host.waitFor(() -> !store.readData().isEmpty());

        // A connectivity change is what starts the upload here.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> store.readData().isEmpty());

        List<String> events = Host.market().trackedEvents();
        // The two events arrive in the order they were reported.
        assertEquals(2, events.size());
        JSONObject first = new JSONObject(events.get(0));
        assertEquals("DOWNLOAD_SUCCESS", first.getString("e_c"));
        // The action field is the CPU ABI, a colon, then the package name.
        assertEquals(AppConstants.cpuAbi + ":com.example.notes", first.getString("e_a"));
        assertEquals("INSTALL_SUCCESS", new JSONObject(events.get(1)).getString("e_c"));
    }
}
