/*
 * Stores one photo's compression record as a Realm object: the original file's path and size, the
 * compressed file's path and size, and a deleted flag for each. Every public getter and setter
 * goes through the matching realmGet$ or realmSet$ method instead of the field. Those methods read
 * and write the plain fields declared here. Routing through overridable methods lets a
 * RealmObjectProxy subclass intercept each access.
 */
package com.rendarel.model.bean;

import io.realm.PhotoInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PhotoInfo extends RealmObject implements PhotoInfoRealmProxyInterface {
    private String originalPath;        //原文件路径
    private long originalsize;          //原文件大小
    private boolean isOriginalFileDel;
    private String zipedFilePath;       //压的文件路径
    private long zipedFileSize;         //压缩后文件大小
    private boolean isZipFileDel;       //压缩文件是否被删除的标记

    /**
     * A proxy instance gets its object context injected before any other work. A plain instance
     * skips this and starts with null paths, zero sizes and both flags false.
     */
    public PhotoInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injection runs before the two path writes, so on a proxy they go to an object that already
     * has its context; sizes and flags keep their zero and false defaults.
     */
    public PhotoInfo(String originalPath, String zipedFilePath) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$originalPath(originalPath);
        realmSet$zipedFilePath(zipedFilePath);
    }

    /**
     * Setters call realmSet$ rather than assigning the field, so a proxy override sees the write.
     */
    public void setOriginalPath(String originalPath) {
        realmSet$originalPath(originalPath);
    }

    public void setOriginalsize(long originalsize) {
        realmSet$originalsize(originalsize);
    }

    public void setOriginalFileDel(boolean originalFileDel) {
        realmSet$isOriginalFileDel(originalFileDel);
    }

    public void setZipedFilePath(String zipedFilePath) {
        realmSet$zipedFilePath(zipedFilePath);
    }

    public void setZipedFileSize(long zipedFileSize) {
        realmSet$zipedFileSize(zipedFileSize);
    }

    public void setZipFileDel(boolean zipFileDel) {
        realmSet$isZipFileDel(zipFileDel);
    }

    /**
     * Getters read through realmGet$ for the same reason, so a proxy can supply the stored value.
     */
    public String getOriginalPath() {
        return realmGet$originalPath();
    }

    public long getOriginalsize() {
        return realmGet$originalsize();
    }

    public boolean isOriginalFileDel() {
        return realmGet$isOriginalFileDel();
    }

    public String getZipedFilePath() {
        return realmGet$zipedFilePath();
    }

    public long getZipedFileSize() {
        return realmGet$zipedFileSize();
    }

    public boolean isZipFileDel() {
        return realmGet$isZipFileDel();
    }

    /**
     * These accessors follow the realmGet$/realmSet$ naming of PhotoInfoRealmProxyInterface; in
     * this class each one only returns or assigns its field, with no checks.
     */
    @Override
    public boolean realmGet$isOriginalFileDel() {
        return isOriginalFileDel;
    }

    @Override
    public boolean realmGet$isZipFileDel() {
        return isZipFileDel;
    }

    @Override
    public String realmGet$originalPath() {
        return originalPath;
    }

    @Override
    public long realmGet$originalsize() {
        return originalsize;
    }

    @Override
    public String realmGet$zipedFilePath() {
        return zipedFilePath;
    }

    @Override
    public long realmGet$zipedFileSize() {
        return zipedFileSize;
    }

    @Override
    public void realmSet$isOriginalFileDel(boolean isOriginalFileDel) {
        this.isOriginalFileDel = isOriginalFileDel;
    }

    @Override
    public void realmSet$isZipFileDel(boolean isZipFileDel) {
        this.isZipFileDel = isZipFileDel;
    }

    @Override
    public void realmSet$originalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public void realmSet$originalsize(long originalsize) {
        this.originalsize = originalsize;
    }

    @Override
    public void realmSet$zipedFilePath(String zipedFilePath) {
        this.zipedFilePath = zipedFilePath;
    }

    @Override
    public void realmSet$zipedFileSize(long zipedFileSize) {
        this.zipedFileSize = zipedFileSize;
    }
}
