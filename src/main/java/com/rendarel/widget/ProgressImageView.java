/*
 * Image view whose drawable runs as an animation: it is shown while running and removed from
 * layout when stopped.
 */
package com.rendarel.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ProgressImageView extends AppCompatImageView {

    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        setVisibility(VISIBLE);
        // Requires the current drawable to be a non-null Animatable, or the cast or isRunning call
        // throws. The isRunning check keeps a running animation from restarting.
        Animatable animatable = (Animatable) this.getDrawable();
        if (!animatable.isRunning()) {
            animatable.start();
        }
    }

    public void stop() {
        Animatable animatable = (Animatable) this.getDrawable();
        if (animatable.isRunning()) {
            animatable.stop();
        }
        // GONE also frees the layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
