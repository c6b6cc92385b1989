package com.rendarel.model.bean;

import java.io.Serializable;

/**
 * One photo or video on the device, as the media store lists it, with the picker's and the
 * compression screens' state for it.
 */
public class LocalMedia implements Serializable {
    private String path;
    /**
     * Length in ms; 0 for photos.
     */
    private long duration;
    /**
     * 1 photo, 2 video.
     */
    private int mediaType;
    private String pictureType;
    private int width;
    private int height;
    /**
     * Date added, in seconds since the epoch.
     */
    private int time;
    private long size;
    /**
     * The number shown on the item while it is selected.
     */
    private int num;
    private String zipedFilePath;
    private boolean delOriginalFile;
    private boolean delZipedFile;
    /**
     * The item's adapter position, kept by the picker grid and the preview pager.
     */
    public int position;

    public LocalMedia(String path, long duration, int mediaType, String pictureType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.mediaType = mediaType;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getZipedFilePath() {
        return zipedFilePath;
    }

    public void setZipedFilePath(String zipedFilePath) {
        this.zipedFilePath = zipedFilePath;
    }

    public boolean isDelOriginalFile() {
        return delOriginalFile;
    }

    public void setDelOriginalFile(boolean delOriginalFile) {
        this.delOriginalFile = delOriginalFile;
    }

    public boolean isDelZipedFile() {
        return delZipedFile;
    }

    public void setDelZipedFile(boolean delZipedFile) {
        this.delZipedFile = delZipedFile;
    }
}
