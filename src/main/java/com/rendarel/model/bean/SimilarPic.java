/*
 * Describes one picture taking part in a similarity comparison. Its path, size and the hashCode of
 * the base picture come from the constructor. Name, album, uri, id, time, orientation and
 * comparison data such as the gray array, average pixel and definition score are filled in through
 * setters. The object is Serializable, but bitmap is transient, so a deserialized copy has a null
 * bitmap until setBitmap runs.
 */
package com.rendarel.model.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SimilarPic implements Serializable {
    private String uri;
    private String picName;
    private String albunName;
    private String picPath;
    private long picSize = 0;
    /**
     * Stays -1 unless setPicId is called, so -1 marks a picture whose id was never set.
     */
    private long picId = -1;
    private int picTime;
    private int orientation;
    private int[] picGrayArray;
    private transient Bitmap bitmap;
    private String sourceHashCode; // 对比基准的hashCode
    private double definition;
    private boolean bestPic;    // 当这张是最佳图片时该属性为true
    /**
     * Every new picture starts checked; only setChecked can clear it.
     */
    private boolean isChecked = true;
    private int avgPixel;

    private int section;

    /**
     * The len argument replaces the 0 default of picSize. bestPic starts false, and section, time,
     * orientation and average pixel start at 0.
     */
    public SimilarPic(String sourceHashCode, String path, long len) {
        this.picPath = path;
        this.picSize = len;
        this.sourceHashCode = sourceHashCode;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picpath) {
        this.picPath = picpath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getAlbunName() {
        return albunName;
    }

    public void setAlbunName(String albunName) {
        this.albunName = albunName;
    }

    public long getPicSize() {
        return picSize;
    }

    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public int getPicTime() {
        return picTime;
    }

    public void setPicTime(int picTime) {
        this.picTime = picTime;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns the stored array itself, and setPicGrayArray keeps the caller's array without
     * copying, so element changes on either side show up in this object.
     */
    public int[] getPicGrayArray() {
        return picGrayArray;
    }

    public void setPicGrayArray(int[] picGrayArray) {
        this.picGrayArray = picGrayArray;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getDefinition() {
        return definition;
    }

    public void setDefinition(double definition) {
        this.definition = definition;
    }

    public boolean isBestPic() {
        return bestPic;
    }

    public void setIsBestPic(boolean bestPic) {
        this.bestPic = bestPic;
    }

    public String getSourceHashCode() {
        return sourceHashCode;
    }

    public void setSourceHashCode(String sourceHashCode) {
        this.sourceHashCode = sourceHashCode;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getAvgPixel() {
        return avgPixel;
    }

    public void setAvgPixel(int avgPixel) {
        this.avgPixel = avgPixel;
    }
}
