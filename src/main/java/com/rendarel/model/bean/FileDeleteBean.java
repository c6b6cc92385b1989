/*
 * Holds a file path with a flag marking whether that file is deleted; after construction, only the
 * flag can change.
 */
package com.rendarel.model.bean;

public class FileDeleteBean {
    String path;
    boolean isdelete;

    public void setIsdelete(boolean delete) {
        isdelete = delete;
    }

    public FileDeleteBean(String path, boolean isdelete) {
        this.path = path;
        this.isdelete = isdelete;
    }

    public String getPath() {
        return path;
    }

    public boolean isdelete() {
        return isdelete;
    }
}
