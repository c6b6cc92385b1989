/*
 * Passes the context and anim resource id straight to AnimationUtils.loadAnimation and returns
 * what it gives.
 */
package com.rendarel.widget.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads a view animation from res/anim.
 */
public class OptAnimationLoader {

    public static Animation loadAnimation(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
