package com.duapps.ad.internal.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the DU ad SDK's AppUtils: whether a package is installed, asked of the PackageManager.
 */
public class AppUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
