package com.rendarel.component.imgedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * One piece of text placed over the picture of an OperateView: its text, colour (with alpha),
 * font and position. Changes show after commit().
 */
public class TextObject {
    private final Context context;
    private final OperateView operateView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String text;
    private int color = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;
    private final float textSize;
    /** Centre of the text, in the view's pixels. */
    private float centerX;
    private float centerY;
    private boolean selected;

    TextObject(Context context, OperateView operateView, String text, float textSize) {
        this.context = context;
        this.operateView = operateView;
        this.text = text;
        this.textSize = textSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** null is the default typeface; any other name is the asset font fonts/&lt;name&gt;.ttf. */
    public void setFontName(String fontName) {
        typeface = fontName == null ? Typeface.DEFAULT
                : Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
    }

    /** Applies the text, colour and font set so far, measures the text and redraws the view. */
    public void commit() {
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setColor(color);
        float width = 0;
        String[] lines = text.split("\n");
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float height = lineHeight() * lines.length;
        bounds.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        operateView.invalidate();
    }

    private float lineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    void draw(Canvas canvas) {
        float baseline = bounds.top - paint.getFontMetrics().ascent;
        for (String line : text.split("\n")) {
            canvas.drawText(line, centerX - paint.measureText(line) / 2, baseline, paint);
            baseline += lineHeight();
        }
    }

    RectF getBounds() {
        return bounds;
    }

    void moveTo(float x, float y) {
        bounds.offset(x - centerX, y - centerY);
        centerX = x;
        centerY = y;
    }

    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    float getCenterX() {
        return centerX;
    }

    float getCenterY() {
        return centerY;
    }
}
