package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;

import java.util.List;

/**
 * Stand-in for the DU ad SDK's AdReporter: shown ads are only logged (no ad server here).
 */
public class AdReporter {
    private static AdReporter instance;

    private AdReporter() {
    }

    public static synchronized AdReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public void report(List<AdData> ads) {
        Logger.debug("AdReporter", "report " + ads.size() + " ads");
    }
}
