package com.melsavio.recommendedapp.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    /** The unit follows the byte count; under 10 of it gives two digits, under 100 one, else none. */
    @Test
    public void formatFileSizeUnitsAndDigits() {
        assertEquals("0KB", DisplayUtils.formatFileSize(0));
        assertEquals("0KB", DisplayUtils.formatFileSize(-2048));
        assertEquals("1.00B", DisplayUtils.formatFileSize(1));
        assertEquals("10.0B", DisplayUtils.formatFileSize(10));
        assertEquals("1023B", DisplayUtils.formatFileSize(1023));
        assertEquals("1.00KB", DisplayUtils.formatFileSize(1024));
        assertEquals("10.0KB", DisplayUtils.formatFileSize(10 * 1024));
        assertEquals("305KB", DisplayUtils.formatFileSize(312320));
        // Just under a megabyte the unit stays KB and the figure rounds up.
        assertEquals("1024KB", DisplayUtils.formatFileSize(1024 * 1024 - 1));
        assertEquals("1.00MB", DisplayUtils.formatFileSize(1024 * 1024));
        assertEquals("2.34MB", DisplayUtils.formatFileSize(2457600));
        assertEquals("150MB", DisplayUtils.formatFileSize(157286400));
        assertEquals("1.00GB", DisplayUtils.formatFileSize(1024L * 1024 * 1024));
        assertEquals("12.5GB", DisplayUtils.formatFileSize(12800L * 1024 * 1024));
    }
}
