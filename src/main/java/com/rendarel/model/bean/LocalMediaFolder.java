/*
 * Holds one media folder's name, path and cover path, its media count, its selection count, three
 * flags and the list of its media. Getters and setters expose each field, and copy takes every
 * scalar field from another folder but leaves the media list untouched.
 */
package com.rendarel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of media (or a combined "all" folder) with its cover and the picker's state.
 */
public class LocalMediaFolder implements Serializable {
    private String name;
    private String path;
    private String firstImagePath;
    /**
     * This is set separately from images, so nothing here keeps it equal to images.size().
     */
    private int imageNum;
    private int checkedNum;
    private boolean isChecked;
    private boolean isImageFolder;
    private boolean isIgnoringFolder;
    /**
     * It starts as an empty list, so getImages returns null only after setImages(null), and the
     * caller gets the live list, so adding to it changes this folder.
     */
    private List<LocalMedia> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    /**
     * How many of this folder's media are selected.
     */
    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isImageFolder() {
        return isImageFolder;
    }

    public void setImageFolder(boolean imageFolder) {
        isImageFolder = imageFolder;
    }

    public boolean isIgnoringFolder() {
        return isIgnoringFolder;
    }

    public void setIgnoringFolder(boolean ignoringFolder) {
        isIgnoringFolder = ignoringFolder;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    /**
     * Takes every field of folder except its media: this folder keeps its own list.
     */
    public void copy(LocalMediaFolder folder) {
        // Both folders keep their own media lists after this, so the copied imageNum and
        // checkedNum may not match this folder's images.
        name = folder.name;
        path = folder.path;
        firstImagePath = folder.firstImagePath;
        imageNum = folder.imageNum;
        checkedNum = folder.checkedNum;
        isChecked = folder.isChecked;
        isImageFolder = folder.isImageFolder;
        isIgnoringFolder = folder.isIgnoringFolder;
    }
}
