package com.rendarel.util;

import android.util.Log;

/**
 * 日志输出
 */
public class DebugUtil {
    private static final String TAG = "rendarel";

    public static void debug(String msg) {
        // String.valueOf: Log rejects a null message, and callers pass getMessage(), which may be
        // null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
