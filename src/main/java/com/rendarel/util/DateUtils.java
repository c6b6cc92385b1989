package com.rendarel.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * 日期和时长的格式化
 */
public class DateUtils {

    /**
     * A clean within this window counts as recent.
     */
    private static final long RECENT_CLEAN_MILLIS = 5 * 60 * 1000L;

    /**
     * 毫秒时长转为 mm:ss，按秒四舍五入，例如 65 400 ms 为 "01:05"
     */
    public static String timeParse(long duration) {
        long seconds = (duration + 500) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The English name of a zero-based month (0 is January), as Calendar.MONTH gives it.
     */
    public static String getMonth(int month) {
        return DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths()[month];
    }

    /**
     * Whether the last clean, at lastCleanMillis, was less than five minutes ago. A time never
     * stored (-1) is not recent.
     */
    public static boolean isRecentClean(long lastCleanMillis) {
        long elapsed = System.currentTimeMillis() - lastCleanMillis;
        return lastCleanMillis > 0 && elapsed >= 0 && elapsed < RECENT_CLEAN_MILLIS;
    }
}
