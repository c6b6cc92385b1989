package com.rendarel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    /** The clean screen skips the cache scan only after a clean less than five minutes ago. */
    @Test
    public void aCleanCountsAsRecentForFiveMinutes() {
        long now = System.currentTimeMillis();
        assertFalse(DateUtils.isRecentClean(-1));
        assertTrue(DateUtils.isRecentClean(now - 60 * 1000L));
        assertTrue(DateUtils.isRecentClean(now - 4 * 60 * 1000L));
        assertFalse(DateUtils.isRecentClean(now - 6 * 60 * 1000L));
    }
}
