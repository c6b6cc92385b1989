/*
 * Shows a Snackbar on the given view with a message, for either a long or a short duration.
 */
package com.rendarel.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 统一管理
 */
public class SnackbarUtil {

    public static void show(View v,String msg){
        Snackbar.make(v,msg,Snackbar.LENGTH_LONG).show();
    }

    public static void showShort(View v,String msg){
        Snackbar.make(v,msg,Snackbar.LENGTH_SHORT).show();
    }
}
