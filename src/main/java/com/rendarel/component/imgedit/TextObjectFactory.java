package com.rendarel.component.imgedit;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

/**
 * Creates TextObjects for an OperateView, sized to its picture and placed at a given point.
 */
public class TextObjectFactory {
    private final Context context;

    public TextObjectFactory(Context context) {
        this.context = context;
    }

    /**
     * A text whose anchor point sits at (x, y) pixels from the top-left of the view's picture.
     * anchor: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right corner of the text, any other
     * value its centre. The text is kept inside the picture. Returns null for empty text or a view
     * without a picture.
     */
    public TextObject createText(String text, OperateView operateView, int anchor, int x, int y) {
        RectF picture = operateView.getPictureRect();
        if (TextUtils.isEmpty(text) || picture == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = Math.max(16 * density, Math.min(picture.width(), picture.height()) / 10);
        TextObject textObject = new TextObject(context, operateView, text, textSize);
        textObject.commit();
        RectF bounds = textObject.getBounds();
        float halfWidth = bounds.width() / 2;
        float halfHeight = bounds.height() / 2;
        float centerX = picture.left + x;
        float centerY = picture.top + y;
        switch (anchor) {
            case 1:
                centerX += halfWidth;
                centerY += halfHeight;
                break;
            case 2:
                centerX -= halfWidth;
                centerY += halfHeight;
                break;
            case 3:
                centerX += halfWidth;
                centerY -= halfHeight;
                break;
            case 4:
                centerX -= halfWidth;
                centerY -= halfHeight;
                break;
        }
        centerX = Math.max(picture.left + halfWidth, Math.min(picture.right - halfWidth, centerX));
        centerY = Math.max(picture.top + halfHeight, Math.min(picture.bottom - halfHeight, centerY));
        textObject.moveTo(centerX, centerY);
        return textObject;
    }
}
