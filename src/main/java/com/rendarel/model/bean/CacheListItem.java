package com.rendarel.model.bean;

import android.graphics.drawable.Drawable;

/**
 * One row of the clean screen: an app's cache (packageName is the package) or a stray APK file
 * (packageName is the file's path).
 */
public class CacheListItem {
    private String packageName;
    private String applicationName;
    private Drawable applicationIcon;
    private long cacheSize;
    private boolean select;

    /**
     * applicationIcon may be null.
     */
    public CacheListItem(String packageName, String applicationName, Drawable applicationIcon,
                         long cacheSize, boolean select) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationIcon = applicationIcon;
        this.cacheSize = cacheSize;
        this.select = select;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Drawable getApplicationIcon() {
        return applicationIcon;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
