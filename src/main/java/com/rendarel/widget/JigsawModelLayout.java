package com.rendarel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rendarel.component.jigsaw.TemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage: draws the photos into the template's slots on a white background, each
 * centre-cropped to fill its slot, with a thin white gap between slots. A slot is
 * 'left,top,right,bottom' in fractions of the view's size, slots separated by ';'
 * (TemplateEntity.getPoints()). The collage is saved by drawing this view to a bitmap.
 */
public class JigsawModelLayout extends View {
    private static final float GAP_PX = 4f;

    private List<String> paths = new ArrayList<>();
    private List<RectF> slots = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Rect src = new Rect();
    private RectF dst = new RectF();

    public JigsawModelLayout(Context context) {
        this(context, null);
    }

    public JigsawModelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawModelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLocalMediaList(List<String> paths) {
        this.paths = paths;
    }

    public void setTemplateEntity(TemplateEntity template) {
        slots = new ArrayList<>();
        String[] rects = template.getPoints().trim().split(";");
        for (int i = 0; i < rects.length && i < template.getSlotCount(); i++) {
            String[] v = rects[i].trim().split(",");
            slots.add(new RectF(Float.parseFloat(v[0].trim()), Float.parseFloat(v[1].trim()),
                    Float.parseFloat(v[2].trim()), Float.parseFloat(v[3].trim())));
        }
    }

    /**
     * Decodes each photo for its slot at the given view size and redraws.
     */
    public void reDraw(int width, int height) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps = new ArrayList<>();
        for (int i = 0; i < slots.size() && i < paths.size(); i++) {
            RectF slot = slots.get(i);
            bitmaps.add(decode(paths.get(i), (int) (slot.width() * width), (int) (slot.height() * height)));
        }
        invalidate();
    }

    /**
     * Decodes at the largest power-of-two sample size that still covers the slot.
     */
    private static Bitmap decode(String path, int slotWidth, int slotHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= slotWidth
                && options.outHeight / (sampleSize * 2) >= slotHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            RectF slot = slots.get(i);
            dst.set(slot.left * width + GAP_PX, slot.top * height + GAP_PX,
                    slot.right * width - GAP_PX, slot.bottom * height - GAP_PX);
            if (dst.width() <= 0 || dst.height() <= 0) {
                continue;
            }
            // Centre crop: the largest part of the bitmap with the slot's aspect ratio.
            float slotRatio = dst.width() / dst.height();
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            if ((float) bw / bh > slotRatio) {
                int cropWidth = (int) (bh * slotRatio);
                src.set((bw - cropWidth) / 2, 0, (bw + cropWidth) / 2, bh);
            } else {
                int cropHeight = (int) (bw / slotRatio);
                src.set(0, (bh - cropHeight) / 2, bw, (bh + cropHeight) / 2);
            }
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }
}
