package com.rendarel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose pages take a fraction of its width (setMultiScreen), centred, with the
 * neighbours peeking in at the sides, and optionally a fixed page width-to-height ratio
 * (setItemRatio). Page transformers get position 0 for the centred page.
 */
public class UltraViewPagerView extends ViewPager {
    private float multiScreen = 1f;
    private double itemRatio = Double.NaN;

    public UltraViewPagerView(Context context) {
        this(context, null);
    }

    public UltraViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    public void setMultiScreen(float multiScreen) {
        this.multiScreen = multiScreen;
        requestLayout();
    }

    /**
     * @param itemRatio page width / page height
     */
    public void setItemRatio(double itemRatio) {
        this.itemRatio = itemRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pages are narrowed and shortened through padding, which ViewPager leaves out of the
        // page size; with clipToPadding off the neighbours still show in it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side = (int) (width * (1 - multiScreen) / 2);
        int vertical = 0;
        if (!Double.isNaN(itemRatio) && itemRatio > 0) {
            int pageHeight = (int) ((width - 2 * side) / itemRatio);
            vertical = Math.max((height - pageHeight) / 2, 0);
        }
        if (side != getPaddingLeft() || side != getPaddingRight()
                || vertical != getPaddingTop() || vertical != getPaddingBottom()) {
            setPadding(side, vertical, side, vertical);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer, int pageLayerType) {
        if (transformer == null) {
            super.setPageTransformer(reverseDrawingOrder, null, pageLayerType);
            return;
        }
        // ViewPager measures a page's position from the left edge, padding included.
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                float offset = clientWidth > 0 ? (float) getPaddingLeft() / clientWidth : 0;
                transformer.transformPage(page, position - offset);
            }
        }, pageLayerType);
    }
}
