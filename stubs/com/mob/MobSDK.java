package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK: initialising does nothing (the share stand-in needs no set-up).
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
