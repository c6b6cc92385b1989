package com.rendarel.util;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 动画工具
 */
public class AnimUtils {

    /**
     * An endless rotation around the view's centre, one turn per second.
     */
    public static RotateAnimation getRotateAnim() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }
}
