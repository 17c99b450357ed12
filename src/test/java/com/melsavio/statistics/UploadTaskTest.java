/*
 * Tests StatisticsManager.uploadIfNeeded with the file store: stored records are sent as one
 * array, and the data and last upload time change only after a successful reply. Whether an upload
 * runs depends on the stored last upload time and on the active network. upload() waits on the
 * manager's uploading flag, and uploadsWhenLastWas checks whether the store emptied.
 */
package com.melsavio.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsavio.http.ApiClientBuilder;
import com.melsavio.recommendedapp.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    @BeforeClass
    public static void startMarket() {
        Host.market();
    }

    /** The stored "{a},{b}," goes up as one array and is cleared only on a success reply; the upload runs only when due. */
    @Test
    public void uploadSendsAnArrayClearsOnlyOnSuccessAndRunsOnlyWhenDue() {
        Application app = RuntimeEnvironment.getApplication();
        StatisticsManager manager = StatisticsManager.getInstance(app);
        FileStatsStore store = (FileStatsStore) manager.getStore();
        // A last upload time of -1 makes the first uploads due.
        manager.setLastUploadTime(-1);
        // send stores the raw string as it would be flushed, two records each ending in a comma.
        store.send("{\"a\":1},{\"b\":2},");

        // With no listener, the upload fails. The data stays, and the last upload time is still
        // -1.
        ApiClientBuilder.getInstance().setBaseUrl("http://127.0.0.1:1/");
        upload(manager);
        assertEquals("{\"a\":1},{\"b\":2},", store.readData());
        assertEquals(-1, store.getLastUploadTime());

        ApiClientBuilder.getInstance().setBaseUrl(Host.market().baseUrl());
        upload(manager);
        assertEquals("", store.readData());
        List<String> events = Host.market().trackedEvents();
        // The server logs each record of the array separately, so the last two entries are the two
        // objects.
        assertEquals(Arrays.asList("{\"a\":1}", "{\"b\":2}"), events.subList(events.size() - 2, events.size()));

        long now = System.currentTimeMillis();
        long hour = 60 * 60 * 1000;
        // With no active network set, an upload 1 hour ago is not due. One 9 hours ago is due, and
        // a last time 1 hour in the future also counts as due.
        assertFalse(uploadsWhenLastWas(manager, store, now - hour));
        assertTrue(uploadsWhenLastWas(manager, store, now - 9 * hour));
        assertTrue(uploadsWhenLastWas(manager, store, now + hour));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Sets a connected Wi-Fi network as active.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On Wi-Fi, the same 1-hour-old upload is due.
        assertTrue(uploadsWhenLastWas(manager, store, now - hour));
    }

    /**
     * Returns true when the store emptied, meaning the upload ran. It clears the store so the next
     * call starts with only its own record.
     */
    private static boolean uploadsWhenLastWas(StatisticsManager manager, FileStatsStore store, long last) {
        manager.setLastUploadTime(last);
        store.send("{\"c\":3},");
        upload(manager);
        boolean uploaded = store.readData().isEmpty();
        store.clearData();
        return uploaded;
    }

    private static void upload(StatisticsManager manager) {
        manager.uploadIfNeeded();
        // uploadIfNeeded returns before the upload ends, so this waits until the uploading flag
        // drops.
        Host.waitFor(() -> !manager.uploading.get());
    }
}
