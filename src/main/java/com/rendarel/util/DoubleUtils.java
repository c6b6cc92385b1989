/*
 * Flags a click under 800 ms after the last accepted one; only accepted clicks (false) update the
 * shared static timestamp.
 */
package com.rendarel.util;

/**
 * 功能：判断两次点击的时间差
 */
public class DoubleUtils {
    private static long lastClickTime;
    private static final long TIME = 800;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
