/*
 * Keeps the frame in bitmap pixels and maps it to the view through scale and offsets, which
 * computeFit recomputes on each draw and at each ACTION_DOWN, so the frame survives size changes.
 * fitFrame resets the frame when the bitmap or a fixed ratio changes. A drag starts with hitTest
 * choosing dragMode, a bit set of grabbed edges or MOVE. Each ACTION_MOVE converts the finger's
 * offset since ACTION_DOWN to bitmap pixels and rebuilds the frame from the downFrame snapshot
 * through move, resizeFree or resizeFixed. Release sets dragMode back to 0, which also controls
 * the ON_TOUCH guidelines.
 */
package com.rendarel.component.imgedit.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging near an edge or corner resizes it; the frame stays inside the picture and, with a fixed
 * aspect ratio, keeps that ratio. getCroppedImage() cuts the framed area from the original bitmap.
 */
public class CropImageView extends View {
    /** Guideline modes for setGuidelines: never, while the frame is touched, always. */
    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    /**
     * Edge flags are combined for corners, e.g. LEFT | TOP is 3 for the top-left corner; MOVE is
     * never combined with them.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    /**
     * Field initializers run after View's constructor, so getResources() is already usable here.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    /** The frame, in the bitmap's pixels. */
    private final RectF frame = new RectF();
    private int guidelines = GUIDELINES_ON_TOUCH;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    /** How the bitmap is fitted: view = offset + bitmap * scale. */
    private float scale = 1;
    private float offsetX;
    private float offsetY;

    /**
     * 0 while nothing is grabbed; otherwise the hitTest result for the current gesture.
     */
    private int dragMode;
    private float downX;
    private float downY;
    /**
     * Each move is computed from this copy of the frame taken at ACTION_DOWN, not from the last
     * move, so a clamp at a border does not stick once the finger comes back.
     */
    private final RectF downFrame = new RectF();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(1 * density);
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setStrokeWidth(4 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // fitFrame returns at once without a bitmap, so a null bitmap keeps the old frame.
        fitFrame();
        invalidate();
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        // Turning the ratio off keeps the current frame; turning it on refits the frame to the
        // ratio.
        if (fixedAspectRatio) {
            fitFrame();
            invalidate();
        }
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        if (fixedAspectRatio) {
            fitFrame();
            invalidate();
        }
    }

    /** The framed part of the original bitmap, at its own resolution; null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Rounds to whole pixels and keeps the rectangle inside the bitmap and at least 1x1.
        // Example: a frame with left 10.4 and width 99.7 in a 100 px wide bitmap gives left 10 and
        // width min(90, 100) = 90.
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Free: the whole picture. Fixed: the largest frame of the ratio, centred. */
    private void fitFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixedAspectRatio) {
            float ratio = ratio();
            // Example: a 4000x3000 bitmap with ratio 1 has 4/3 > 1, so width becomes 3000 and the
            // frame is (500, 0, 3500, 3000).
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
    }

    private float ratio() {
        return (float) aspectRatioX / aspectRatioY;
    }

    private void computeFit() {
        // Example: a 1000x1000 view and a 2000x1000 bitmap give scale 0.5, offsetX 0 and offsetY
        // 250.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // computeFit needs a bitmap, and a view of size 0 would give scale 0.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        computeFit();
        float imageRight = offsetX + bitmap.getWidth() * scale;
        float imageBottom = offsetY + bitmap.getHeight() * scale;
        canvas.drawBitmap(bitmap, null, new RectF(offsetX, offsetY, imageRight, imageBottom), bitmapPaint);

        float left = offsetX + frame.left * scale;
        float top = offsetY + frame.top * scale;
        float right = offsetX + frame.right * scale;
        float bottom = offsetY + frame.bottom * scale;
        // Darken the picture outside the frame.
        canvas.drawRect(offsetX, offsetY, imageRight, top, shadePaint);
        canvas.drawRect(offsetX, bottom, imageRight, imageBottom, shadePaint);
        canvas.drawRect(offsetX, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, imageRight, bottom, shadePaint);

        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && dragMode != 0)) {
            float thirdWidth = (right - left) / 3;
            float thirdHeight = (bottom - top) / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(left + thirdWidth * i, top, left + thirdWidth * i, bottom, guidelinePaint);
                canvas.drawLine(left, top + thirdHeight * i, right, top + thirdHeight * i, guidelinePaint);
            }
        }
        canvas.drawRect(left, top, right, bottom, borderPaint);

        // Corner marks are at most 16 dp long and at most half the frame's shorter side, so they
        // never cross on a small frame.
        float corner = Math.min(16 * density, Math.min(right - left, bottom - top) / 2);
        drawCorner(canvas, left, top, corner, corner);
        drawCorner(canvas, right, top, -corner, corner);
        drawCorner(canvas, left, bottom, corner, -corner);
        drawCorner(canvas, right, bottom, -corner, -corner);
    }

    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, cornerPaint);
        canvas.drawLine(x, y, x, y + dy, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the events go to other views while there is nothing to crop.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                computeFit();
                dragMode = hitTest(event.getX(), event.getY());
                if (dragMode == 0) {
                    // Returning false on ACTION_DOWN means this view gets no more events from this
                    // gesture.
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                downFrame.set(frame);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    return false;
                }
                // Dividing by scale turns view pixels into bitmap pixels; with scale 0.5, a 40 px
                // drag moves the frame 80 bitmap pixels.
                float dx = (event.getX() - downX) / scale;
                float dy = (event.getY() - downY) / scale;
                if (dragMode == MOVE) {
                    move(dx, dy);
                } else if (fixedAspectRatio) {
                    resizeFixed(dx, dy);
                } else {
                    resizeFree(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragMode also hides ON_TOUCH guidelines on the redraw.
                dragMode = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The edges (or MOVE) a touch at view point (x, y) grabs; 0 when it misses the frame. */
    private int hitTest(float x, float y) {
        // A touch within 24 dp of an edge, and within the frame's span widened by the same reach,
        // grabs that edge; near a corner it grabs two. If the frame is narrower than twice the
        // reach, both sides can be in reach and the nearer one wins, with left or top taking a
        // tie. MOVE is given only inside the frame when no edge is grabbed, so a touch near an
        // edge from inside resizes rather than moves.
        float reach = 24 * density;
        float left = offsetX + frame.left * scale;
        float top = offsetY + frame.top * scale;
        float right = offsetX + frame.right * scale;
        float bottom = offsetY + frame.bottom * scale;
        boolean withinY = y >= top - reach && y <= bottom + reach;
        boolean withinX = x >= left - reach && x <= right + reach;
        int edges = 0;
        if (withinY && Math.abs(x - left) <= reach && Math.abs(x - left) <= Math.abs(x - right)) {
            edges |= LEFT;
        } else if (withinY && Math.abs(x - right) <= reach) {
            edges |= RIGHT;
        }
        if (withinX && Math.abs(y - top) <= reach && Math.abs(y - top) <= Math.abs(y - bottom)) {
            edges |= TOP;
        } else if (withinX && Math.abs(y - bottom) <= reach) {
            edges |= BOTTOM;
        }
        if (edges == 0 && x > left && x < right && y > top && y < bottom) {
            edges = MOVE;
        }
        return edges;
    }

    private float minSize() {
        // 48 dp of screen in bitmap pixels, so the smallest frame looks the same at any zoom;
        // density 2 and scale 0.5 give 192.
        return 48 * density / scale;
    }

    private void move(float dx, float dy) {
        float left = clamp(downFrame.left + dx, 0, bitmap.getWidth() - downFrame.width());
        float top = clamp(downFrame.top + dy, 0, bitmap.getHeight() - downFrame.height());
        frame.set(left, top, left + downFrame.width(), top + downFrame.height());
    }

    private void resizeFree(float dx, float dy) {
        // Capped by the bitmap size so that the clamp ranges below stay ordered when the bitmap is
        // smaller than minSize.
        float minWidth = Math.min(minSize(), bitmap.getWidth());
        float minHeight = Math.min(minSize(), bitmap.getHeight());
        float left = downFrame.left;
        float top = downFrame.top;
        float right = downFrame.right;
        float bottom = downFrame.bottom;
        // hitTest never sets LEFT with RIGHT or TOP with BOTTOM, so on each axis at most one edge
        // moves and the other keeps its ACTION_DOWN value.
        if ((dragMode & LEFT) != 0) {
            left = clamp(left + dx, 0, right - minWidth);
        }
        if ((dragMode & RIGHT) != 0) {
            right = clamp(right + dx, left + minWidth, bitmap.getWidth());
        }
        if ((dragMode & TOP) != 0) {
            top = clamp(top + dy, 0, bottom - minHeight);
        }
        if ((dragMode & BOTTOM) != 0) {
            bottom = clamp(bottom + dy, top + minHeight, bitmap.getHeight());
        }
        frame.set(left, top, right, bottom);
    }

    /**
     * Resizes keeping the ratio: the opposite edge stays put, and on an axis with no grabbed edge
     * the frame stays centred.
     */
    private void resizeFixed(float dx, float dy) {
        float ratio = ratio();
        RectF d = downFrame;
        boolean horizontal = (dragMode & (LEFT | RIGHT)) != 0;
        float width;
        if (horizontal) {
            // A horizontal grab drives the width, so on a corner the vertical offset is ignored; a
            // pure top or bottom grab turns the new height into a width through the ratio.
            width = d.width() + ((dragMode & RIGHT) != 0 ? dx : -dx);
        } else {
            width = (d.height() + ((dragMode & BOTTOM) != 0 ? dy : -dy)) * ratio;
        }
        // The room the frame may grow into runs from the kept edge to the picture border. On an
        // axis with no grabbed edge it is twice the distance from the centre to the nearer border,
        // and maxWidth is then capped so that the matching height fits too.
        float maxWidth = (dragMode & RIGHT) != 0 ? bitmap.getWidth() - d.left
                : (dragMode & LEFT) != 0 ? d.right
                : 2 * Math.min(d.centerX(), bitmap.getWidth() - d.centerX());
        float maxHeight = (dragMode & BOTTOM) != 0 ? bitmap.getHeight() - d.top
                : (dragMode & TOP) != 0 ? d.bottom
                : 2 * Math.min(d.centerY(), bitmap.getHeight() - d.centerY());
        maxWidth = Math.min(maxWidth, maxHeight * ratio);
        // Keeps both sides at least minSize: below ratio 1 the width is minSize, above it minSize
        // * ratio so that the height is minSize. This value is never above maxWidth.
        float minWidth = Math.min(Math.max(minSize(), minSize() * ratio), maxWidth);
        width = clamp(width, minWidth, maxWidth);
        float height = width / ratio;
        // Example: ratio 1, frame (100, 100, 300, 300) in a 1000x800 bitmap, BOTTOM grabbed, dy
        // 50. Width is 250 and maxWidth is min(2 * 200, 700) = 400, so the frame becomes (75, 100,
        // 325, 350), still centred on x = 200.
        float left = (dragMode & RIGHT) != 0 ? d.left : (dragMode & LEFT) != 0 ? d.right - width : d.centerX() - width / 2;
        float top = (dragMode & BOTTOM) != 0 ? d.top : (dragMode & TOP) != 0 ? d.bottom - height : d.centerY() - height / 2;
        frame.set(left, top, left + width, top + height);
    }

    private static float clamp(float value, float min, float max) {
        // When min exceeds max, min wins.
        return Math.max(min, Math.min(max, value));
    }
}
