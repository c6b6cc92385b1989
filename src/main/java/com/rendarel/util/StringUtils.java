/*
 * Two string helpers: a fixed-prefix test, and a resource lookup through the shared App instance.
 */
package com.rendarel.util;

import android.text.TextUtils;

import com.rendarel.app.App;

/**
 * 字符串操作的工具类
 */
public class StringUtils {

    /**
     * 是否是相机胶卷或所有音频
     * @param orignString
     * @return
     */
    public static boolean isCamera(String orignString) {
        // Null or empty input gives false. Otherwise the result is true when the string starts
        // with any of four fixed prefixes, two of them written as Unicode escapes.
        return !TextUtils.isEmpty(orignString) && (orignString.startsWith("\u76f8\u673a\u80f6\u5377")
                || orignString.startsWith("CameraRoll")
                || orignString.startsWith("\u6240\u6709\u97f3\u9891")
                || orignString.startsWith("All audio"));
    }

    public static String getStringResource(int resourceId){
        return App.getInstance().getResources().getString(resourceId);
    }
}
