package com.rendarel.widget.snakebar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendarel.util.ScreenUtils;

/**
 * A bar with a message (and an optional icon in front of it) that drops in at the top of the
 * window content of the given view, then slides back up and removes itself after its duration.
 * The duration follows Snackbar: 0 long, -1 short, else milliseconds.
 */
public class TopSnackbar {
    private static final int ANIM_MS = 250;
    private static final int SHORT_MS = 1500;
    private static final int LONG_MS = 2750;

    private final ViewGroup parent;
    private final LinearLayout barView;
    private final TextView textView;
    private final int duration;

    private TopSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        barView = new LinearLayout(context);
        barView.setOrientation(LinearLayout.HORIZONTAL);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) ScreenUtils.getScalePxValue(40);
        barView.setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScalePxValue(45));
        textView.setText(text);
        barView.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param view            any view of the window; the bar goes into its android.R.id.content
     * @param duration        see the class comment
     * @param appearDirection 0 drops in from the top, the only direction there is
     */
    public static TopSnackbar make(View view, CharSequence text, int duration, int appearDirection) {
        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) root;
        return new TopSnackbar(parent, text, duration);
    }

    /**
     * Puts the image in front of the text, width and height in px.
     */
    public TopSnackbar addIcon(@DrawableRes int resId, int width, int height) {
        ImageView icon = new ImageView(barView.getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageResource(resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.rightMargin = (int) ScreenUtils.getScalePxValue(30);
        barView.addView(icon, 0, params);
        return this;
    }

    public TopSnackbar setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public TopSnackbar setBackgroundColor(int color) {
        barView.setBackgroundColor(color);
        return this;
    }

    /**
     * May be called from any thread, like Snackbar.show(): the bar is shown on the main thread.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        });
    }

    private void showNow() {
        if (barView.getParent() != null) {
            return;
        }
        // Hidden until it is measured, then slid down from just above the top edge.
        barView.setVisibility(View.INVISIBLE);
        parent.addView(barView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        barView.post(new Runnable() {
            @Override
            public void run() {
                barView.setTranslationY(-barView.getHeight());
                barView.setVisibility(View.VISIBLE);
                barView.animate().translationY(0).setDuration(ANIM_MS).start();
            }
        });
        int shownMs = duration == 0 ? LONG_MS : duration < 0 ? SHORT_MS : duration;
        barView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, ANIM_MS + shownMs);
    }

    private void dismiss() {
        barView.animate().translationY(-barView.getHeight()).setDuration(ANIM_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(barView);
                    }
                }).start();
    }
}
