package com.duapps.ad.base;

import android.content.Context;

/**
 * Stand-in for the DU ad SDK's DuAdNetwork: initialising does nothing (no ads are served here).
 */
public class DuAdNetwork {

    public static void init(Context context, String placementJson) {
    }
}
