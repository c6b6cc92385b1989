package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.Logger;

/**
 * Stand-in for the DU ad SDK's StatsReporter: an empty page is only logged (no ad server here).
 */
public class StatsReporter {

    public static void reportEmpty(Context context, int placementId) {
        Logger.debug("StatsReporter", "empty page for placement " + placementId);
    }
}
