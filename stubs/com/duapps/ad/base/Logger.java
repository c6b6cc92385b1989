package com.duapps.ad.base;

import android.util.Log;

/**
 * Stand-in for the DU ad SDK's Logger: hands on to android.util.Log.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
