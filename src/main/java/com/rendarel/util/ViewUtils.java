/*
 * Looks up drawable resources by name in the application's own package through the App singleton,
 * fades views in or out with the platform fade animations, and builds a drawable that switches
 * between a normal and a selected image. The methods share no state and can be called in any
 * order.
 */
package com.rendarel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendarel.app.App;

public class ViewUtils {
    public static Bitmap getBitmapByName(String drawableResName) {
        // A null or empty name returns null before any resource lookup is made.
        if (TextUtils.isEmpty(drawableResName)) {
            return null;
        }
        ApplicationInfo appInfo = App.getInstance().getApplicationInfo();
        // getIdentifier returns 0 when no drawable has this name.
        int resID = App.getInstance().getResources().getIdentifier(drawableResName, "drawable", appInfo.packageName);
        return BitmapFactory.decodeResource(App.getInstance().getResources(), resID);
    }
    public static Drawable getDrawableByName(String drawableResName) {
        ApplicationInfo appInfo = App.getInstance().getApplicationInfo();
        int resID = App.getInstance().getResources().getIdentifier(drawableResName, "drawable", appInfo.packageName);
        return App.getInstance().getResources().getDrawable(resID);
    }
    public static void viewFadeIn(Context context, View view, int fadeTime) {
        // Does nothing if the view is already visible, so repeated calls do not restart the
        // animation.
        if (view.getVisibility() != View.VISIBLE) {
            // A fadeTime of 0 skips the animation and only makes the view visible.
            if (fadeTime != 0) {
                Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                anim.setDuration(fadeTime);
                view.startAnimation(anim);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void viewFadeOut(Context context, View view, int fadeTime) {
        // The animation runs only when the view is currently visible.
        if (fadeTime != 0 && view.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            anim.setDuration(fadeTime);
            view.startAnimation(anim);
        }
        // The view is set to INVISIBLE, which keeps its layout space, whether or not an animation
        // ran.
        view.setVisibility(View.INVISIBLE);
    }

    public static StateListDrawable createDrawableSelector(Drawable normal, Drawable selected) {
        StateListDrawable stateList = new StateListDrawable();
        // Order matters: the first matching state wins, and the empty state set matches every
        // state, so the selected entry must be added first.
        stateList.addState(new int[] { android.R.attr.state_selected }, selected);
        stateList.addState(new int[] {}, normal);
        return stateList;
    }
}
