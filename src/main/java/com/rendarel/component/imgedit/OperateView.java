/*
 * Keeps the texts in a list whose order is the drawing order and, read backwards, the hit-test
 * order, so the last added text is drawn on top and wins a tap. Selection lives in each
 * TextObject's flag: addItem, deselectAll and the touch handler set it, and onDraw frames each
 * selected text. One gesture is tracked across events in the touched, touchedWasSelected, dragged
 * and down fields, which ACTION_DOWN fills and ACTION_UP or ACTION_CANCEL clear. TextObjectFactory
 * also uses getPictureRect to place new texts.
 */
package com.rendarel.component.imgedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a background bitmap fitted in the view and TextObjects over it. A tap selects a text
 * (onSelect), a tap on the selected text reports onClick, and a drag moves it. Drawing the view
 * into a bitmap gives the picture with its texts.
 */
public class OperateView extends View {

    /** Reports taps on text objects. */
    public interface MyListener {
        /**
         * Called on ACTION_UP when a text that was already selected at ACTION_DOWN is released
         * without a drag.
         */
        void onClick(TextObject textObject);

        /**
         * Called on ACTION_DOWN when an unselected text is touched, after it has become the only
         * selected one.
         */
        void onSelect(TextObject textObject);
    }

    private final Bitmap background;
    private final List<TextObject> items = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How far in pixels a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private boolean multiAdd;
    private MyListener listener;

    private TextObject touched;
    private boolean touchedWasSelected;
    private boolean dragged;
    private float downX;
    private float downY;
    private float startCenterX;
    private float startCenterY;

    public OperateView(Context context, Bitmap background) {
        super(context);
        this.background = background;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFF2196F3);
    }

    /** true lets several texts be added; false makes each added text replace the others. */
    public void setMultiAdd(boolean multiAdd) {
        this.multiAdd = multiAdd;
    }

    public void setOnListener(MyListener listener) {
        this.listener = listener;
    }

    /** Adds the text on top of the others and selects it. */
    public void addItem(TextObject textObject) {
        // With multiAdd off the list is emptied first, so the new text is the only one.
        if (!multiAdd) {
            items.clear();
        }
        for (TextObject item : items) {
            item.setSelected(false);
        }
        textObject.setSelected(true);
        items.add(textObject);
        invalidate();
    }

    public void deselectAll() {
        for (TextObject item : items) {
            item.setSelected(false);
        }
        invalidate();
    }

    /** Where the background is drawn; null without a background. */
    RectF getPictureRect() {
        if (background == null) {
            return null;
        }
        float width = getWidth();
        float height = getHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the first layout the view's size is 0, but explicit pixel layout params still let
        // texts be placed. Without either, the picture is taken at its own size from the origin.
        if ((width == 0 || height == 0) && params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        }
        if (width == 0 || height == 0) {
            return new RectF(0, 0, background.getWidth(), background.getHeight());
        }
        // Fits the whole picture and centres it. Example: a 1080x1920 view and a 2000x1000 bitmap
        // give scale min(0.54, 1.92) = 0.54, so the picture is 1080x540 with its top at (1920 -
        // 540) / 2 = 690.
        float scale = Math.min(width / background.getWidth(), height / background.getHeight());
        float left = (width - background.getWidth() * scale) / 2;
        float top = (height - background.getHeight() * scale) / 2;
        return new RectF(left, top, left + background.getWidth() * scale, top + background.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF picture = getPictureRect();
        if (picture != null) {
            canvas.drawBitmap(background, null, picture, bitmapPaint);
        }
        for (TextObject item : items) {
            item.draw(canvas);
            if (item.isSelected()) {
                RectF bounds = item.getBounds();
                float pad = framePaint.getStrokeWidth() * 2;
                canvas.drawRect(bounds.left - pad, bounds.top - pad, bounds.right + pad, bounds.bottom + pad, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                // The search runs from the end of the list so that the topmost text is the one
                // hit.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getBounds().contains(x, y)) {
                        touched = items.get(i);
                        break;
                    }
                }
                if (touched == null) {
                    // A tap on empty space clears the selection and reports nothing; touched stays
                    // null, so the rest of this gesture is ignored.
                    deselectAll();
                    return true;
                }
                // This is read before the selection below changes, so the first tap on a text only
                // selects it, and a second tap is needed for onClick.
                touchedWasSelected = touched.isSelected();
                dragged = false;
                downX = x;
                downY = y;
                startCenterX = touched.getCenterX();
                startCenterY = touched.getCenterY();
                if (!touchedWasSelected) {
                    for (TextObject item : items) {
                        item.setSelected(item == touched);
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onSelect(touched);
                    }
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once a text is
                    // grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    if (!dragged && Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragged = true;
                    }
                    if (dragged) {
                        // The text moves from where it was at ACTION_DOWN by the whole finger
                        // offset, so the slop distance is not lost. Example: down at (100, 100)
                        // with centre (150, 120), finger now at (130, 140), so the centre becomes
                        // (180, 160).
                        touched.moveTo(startCenterX + x - downX, startCenterY + y - downY);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touched != null && !dragged && touchedWasSelected && listener != null) {
                    listener.onClick(touched);
                }
                touched = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without onClick.
                touched = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
