/*
 * Draws a number string as a row of bitmaps, one looked up by name per character, with a separate
 * bitmap for the dot. The constructor reads glyph sizes once from sample bitmaps. onMeasure turns
 * those sizes and the text into a view size, and onDraw steps through the text using the same
 * widths. Missing bitmaps fall back to scaled default sizes and plain paint text.
 */
package com.rendarel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rendarel.util.ScreenUtils;
import com.rendarel.util.ViewUtils;

public class HomeTextView extends View {
    private String mText = "0";
    /**
     * These pixel sizes stay zero when a sample bitmap is missing; onMeasure and getViewWidth then
     * fill them with scaled defaults.
     */
    private int mViewHeight;
    private int mItemWidth;
    private int mDianWidth;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HomeTextView(Context context) {
        this(context, null);
    }

    public HomeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取一个bitmap 为了取自定义字体的高度
        Bitmap bitmap = ViewUtils.getBitmapByName("number1");
        if (bitmap != null) {
            mViewHeight = bitmap.getHeight();
            mItemWidth = bitmap.getWidth();
            // Only the size is kept, so the sample is recycled; onDraw fetches its own bitmaps.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        Bitmap dianBitmap = ViewUtils.getBitmapByName("number_");
        if (dianBitmap != null) {
            mDianWidth = dianBitmap.getWidth();
            if (!dianBitmap.isRecycled()) {
                dianBitmap.recycle();
            }
        }
        mPaint.setTextSize(150);//仅当图片获取失败才会被使用
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(4);
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the height is the glyph height, or 189 scaled when no
        // bitmap was read.
        if (mViewHeight == 0) {
            mViewHeight = (int) ScreenUtils.getScalePxValue(189);
        }
        int width = getViewWidth();
        setMeasuredDimension(width, mViewHeight);
    }

    public void setText(String num) {//仅支持自定义位数的小数点显示和纯整数显示
        this.mText = TextUtils.isEmpty(num) ? "0" : num;
        requestLayout();
    }

    //计算view宽度
    private int getViewWidth() {
        if (mItemWidth == 0) {
            mItemWidth = (int) ScreenUtils.getScalePxValue(138);
        }
        if (mDianWidth == 0) {
            mDianWidth = (int) ScreenUtils.getScalePxValue(69);
        }
        int measureWidth = 0;
        if (mText.length() == 0) {
            measureWidth = mItemWidth;
        } else {
            // One dot width is counted and every other character gets a digit width, so at most
            // one dot is expected. With widths 138 and 69, "12.5" measures 69 + 3 * 138 = 483.
            if (mText.contains(".")) {//计算逻辑仅支持小数点
                measureWidth = mDianWidth + mItemWidth * (mText.length() - 1);
            } else {
                measureWidth = mItemWidth * mText.length();
            }
        }
        return measureWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /* 画字符串 */
        int lastLeft = 0;
        // lastLeft advances by the same widths getViewWidth used, so the glyphs fill the measured
        // width.
        for (int i = 0; i < mText.length(); i++) {
            String charStr = String.valueOf(mText.charAt(i));
            Bitmap bitmap = null;
            if (charStr.equals(".")) {
                bitmap = ViewUtils.getBitmapByName("number_");
            } else {
                // Digit names are built by appending the character, so '7' looks up "number7".
                bitmap = ViewUtils.getBitmapByName("number" + charStr);
            }
            // If the bitmap is missing or drawing it throws, the character is drawn as text with
            // its baseline 5 px above the bottom, using the 150-size white paint.
            if (bitmap != null) {
                try {
                    canvas.drawBitmap(bitmap, lastLeft, 0, mPaint);
                } catch (Exception e) {
                    canvas.drawText(charStr, lastLeft, mViewHeight - 5, mPaint);
                }
            } else {
                canvas.drawText(charStr, lastLeft, mViewHeight - 5, mPaint);
            }
            if (charStr.equals(".")) {
                lastLeft = lastLeft + mDianWidth;
            } else {
                lastLeft = lastLeft + mItemWidth;
            }
        }

    }


}
