package com.rendarel.component.imgedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Brightness, contrast and saturation of one bitmap, each on 0..255 with 128 leaving the picture
 * unchanged, applied together through a ColorMatrix.
 */
public class ImageEditor {
    public static final int MODE_SATURATION = 0;
    public static final int MODE_BRIGHTNESS = 1;
    public static final int MODE_CONTRAST = 2;

    private static final float NEUTRAL = 128f;

    private final Bitmap original;
    private int brightness = 128;
    private int contrast = 128;
    private int saturation = 128;

    public ImageEditor(Bitmap original) {
        this.original = original;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    /**
     * Returns a new bitmap: the original with the current brightness, contrast and saturation
     * applied. mode names the adjustment that just changed; every current value is applied.
     */
    public Bitmap adjustBitmap(int mode) {
        // Brightness adds -128..127 to each colour channel.
        float offset = brightness - NEUTRAL;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        // Contrast scales each channel's distance from mid grey by 0..2.
        float scale = contrast / NEUTRAL;
        float translate = NEUTRAL * (1 - scale);
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
        // Saturation: 0 is grey, 1 unchanged, 2 twice as saturated.
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation / NEUTRAL);
        matrix.postConcat(saturationMatrix);

        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(original, 0, 0, paint);
        return result;
    }
}
