package com.rendarel.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendarel.app.App;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 屏幕适配：布局按 720x1280 设计，运行时按 {@link App#scale} 缩放尺寸、边距、内边距和字号
 */
public class ScreenUtils {

    /**
     * Views already scaled, so a tree scaled twice (for example a parent scaled again after new
     * children were inflated into it) changes only the views it has not seen.
     */
    private static final Set<View> scaledViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * Scales the view and all its descendants; a null view throws NullPointerException.
     */
    public static void scaleViewAndChildren(View root) {
        if (scaledViews.add(root)) {
            scaleView(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleViewAndChildren(group.getChildAt(i));
            }
        }
    }

    private static void scaleView(View view) {
        float scale = App.scale;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
            if (params.width > 0) {
                params.width = (int) (params.width * scale + 0.5f);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale + 0.5f);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = (int) (margins.leftMargin * scale);
                margins.topMargin = (int) (margins.topMargin * scale);
                margins.rightMargin = (int) (margins.rightMargin * scale);
                margins.bottomMargin = (int) (margins.bottomMargin * scale);
            }
            view.setLayoutParams(params);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale),
                (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale),
                (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
    }

    /**
     * A length in design pixels (720 wide) converted to screen pixels.
     */
    public static float getScalePxValue(float value) {
        return value * App.scale;
    }

    /**
     * 状态栏高度，取不到时返回 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
