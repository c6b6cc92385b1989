package com.rendarel.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the centred page at full size and scales the side pages down, smoothly while swiping.
 */
public class UltraScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
