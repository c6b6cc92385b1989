package com.facebook.stetho.common;

import android.util.Log;

/**
 * Stand-in for Stetho's internal LogUtil, used by the app as a logger: hands on to android.util.Log.
 */
public class LogUtil {
    private static final String TAG = "stetho";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
