/*
 * Pairs a GPUImage filter with a label and two int ids used to show it. All four values are set
 * once in the constructor and only read afterwards, since there are no setters.
 */
package com.rendarel.model.bean;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ImageFilterItem {
    private String text;
    private int ColorId;
    private int imgId;
    private GPUImageFilter filter;

    public String getText() {
        return text;
    }

    public int getColorId() {
        return ColorId;
    }

    public int getImgId() {
        return imgId;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public ImageFilterItem(GPUImageFilter filter, int colorId,int imgId,String text) {
        this.text = text;
        this.ColorId=colorId;
        this.imgId = imgId;
        this.filter = filter;

    }
}
