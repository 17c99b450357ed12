/*
 * Tests file-backed statistics storage: how FileStatsStore.flush writes records, how StatsFile
 * starts over once the file reaches 16384 bytes, and how StatsFile's static read and delete treat
 * absent or empty paths.
 */
package com.melsavio.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatsFileTest {

    /** Records are stored each followed by a comma; a file that reached 16384 bytes starts over with the new batch and the max-size marker; missing paths read as "" and do not delete. */
    @Test
    public void recordsEndInACommaFullFileRestartsWithMarkerMissingPathsAreEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileStatsStore store = new FileStatsStore(app);
        StatsEvent a = new StatsEvent("cat", "first", "", 1f);
        StatsEvent b = new StatsEvent("cat", "second", "label", 2f);
        store.flush(new ArrayList<StatsRecord>(Arrays.asList(a, b)));
        // Each record's toString is followed by a comma, so the data always ends in one.
        assertEquals(a + "," + b + ",", store.readData());

        // StatsFile is used directly on a path under the app's files directory.
        String path = new File(app.getFilesDir(), "stats.dat").getPath();
        StatsFile file = new StatsFile(path);
        // 16383 filler bytes leave the file one byte short of 16384.
        char[] filler = new char[16383];
        Arrays.fill(filler, 'x');
        file.write(new String(filler), false);
        // Still under the limit, so this append adds 8 bytes, giving 16391.
        file.append("{\"n\":1},");
        assertEquals(16383 + 8, new File(path).length());
        // Now past the limit, so this append starts the file over with the new record plus the
        // marker.
        file.append("{\"n\":2},");
        String data = file.readAll();
        // The trailing comma is cut and brackets are added so the data parses as a JSON array: the
        // new record first, then the marker.
        JSONArray records = new JSONArray("[" + data.substring(0, data.length() - 1) + "]");
        assertEquals(2, records.length());
        assertEquals(2, records.getJSONObject(0).getInt("n"));
        assertEquals("max_size_16_mb", records.getJSONObject(1).getString("e_c"));

        String missing = new File(app.getFilesDir(), "missing.dat").getPath();
        // An absent file and an empty path both read as "".
        assertEquals("", StatsFile.readFile(missing));
        assertEquals("", StatsFile.readFile(""));
        // Deleting either one reports false.
        assertFalse(StatsFile.deleteFile(missing));
        assertFalse(StatsFile.deleteFile(""));
    }
}
