/*
 * Wraps an inflated layout holding one image view and one text view, and exposes setters that
 * reach those two children directly.
 */
package com.rendarel.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.util.ScreenUtils;

public class ImgBottonView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public ImgBottonView(Context context) {
        this(context, null);
    }

    public ImgBottonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgBottonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        // View.inflate with this as root attaches the layout's children here, so the lookups below
        // search that content.
        View.inflate(context, R.layout.view_imgbotton, this);
        this.textView = this.findViewById(R.id.tv_imgbotton);
        this.imageView = this.findViewById(R.id.iv_imgbotton);
    }

    public void setImg(int resId) {
        // The resource is set as the background, not the image source.
        imageView.setBackgroundResource(resId);

    }

    public void setText(int resId) {
        this.textView.setText(resId);
    }

    public void setTextColor(ColorStateList colors) {
        this.textView.setTextColor(colors);
    }

    /**
     * This float overload is separate from View.setPadding and pads only the text view. It sets
     * the top from the ScreenUtils-scaled value and zeroes the other sides.
     */
    public void setPadding(float px) {
        this.textView.setPadding(0, (int) ScreenUtils.getScalePxValue(px), 0, 0);
    }
}
