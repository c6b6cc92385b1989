/*
 * Stores a video's compression record as a Realm object: original and compressed path, size,
 * dimensions and bit rate, plus a deleted flag for each file. Setting the original bit rate from a
 * string also sorts the video into type 15, 16 or 17 and may lower the fallback bit rate.
 * getZipedBitRate turns the chosen target type, willZipedType, into a bit rate. As in the photo
 * model, the public accessors go through realmGet$/realmSet$ methods that read and write the
 * fields declared here.
 */
package com.rendarel.model.bean;

import io.realm.RealmObject;
import io.realm.VideoInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class VideoInfo extends RealmObject implements VideoInfoRealmProxyInterface, Serializable {
    private String originalPath;
    private long originalsize;
    private double originalBitRate;
    private int originalWidth;
    private int originalHeight;
    private String zipedFilePath;
    private long zipedFileSize;
    private boolean isOriginalFileDel;
    private boolean isZipedFileDel;
    private int willZipedType;
    private int videoType;
    private int zipedHeight;
    private int zipedWidth;
    private double zipedBitRate;
    private double lowZipedBitRate;

    /**
     * Proxy context is injected before the defaults are written, so the defaults land on the
     * proxied object. The defaults are target type 17, the compressed file flagged deleted, and a
     * fallback bit rate of 1,000,000. Every other field starts at null, zero or false.
     */
    public VideoInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // getZipedBitRate maps 17, like any value it does not recognise, to the fallback bit rate.
        realmSet$willZipedType(17);
        realmSet$isZipedFileDel(true);
        realmSet$lowZipedBitRate(1000000);
    }

    public int getWillZipedType() {
        return realmGet$willZipedType();
    }

    public void setWillZipedType(int willZipedType) {
        realmSet$willZipedType(willZipedType);
    }

    public boolean isOriginalFileDel() {
        return realmGet$isOriginalFileDel();
    }
    public void setOriginalFileDel(boolean originalFileDel) {
        realmSet$isOriginalFileDel(originalFileDel);
    }

    public boolean isZipedFileDel() {
        return realmGet$isZipedFileDel();
    }
    public void setIsZipedFileDel(boolean zipedFileDel) {
        realmSet$isZipedFileDel(zipedFileDel);
    }

    public String getZipedFilePath() {
        return realmGet$zipedFilePath();
    }

    public void setZipedFilePath(String zipedFilePath) {
        realmSet$zipedFilePath(zipedFilePath);
    }

    public long getZipedFileSize() {
        return realmGet$zipedFileSize();
    }

    public void setZipedFileSize(long zipedFileSize) {
        realmSet$zipedFileSize(zipedFileSize);
    }

    public String getOriginalPath() {
        return realmGet$originalPath();
    }

    public long getOriginalsize() {
        return realmGet$originalsize();
    }
    public double getLowZipedBitRate() {
        return realmGet$lowZipedBitRate();
    }

    public void setOriginalsize(long originalsize) {
        realmSet$originalsize(originalsize);
    }

    public void setOriginalPath(String originalPath) {
        realmSet$originalPath(originalPath);
    }

    public int getOriginalWidth() {
        return realmGet$originalWidth();
    }

    public void setOriginalWidth(int originalWidth) {
        realmSet$originalWidth(originalWidth);
    }

    /**
     * This public overload takes an int and stores it as given. The private overload takes a
     * double and derives the type from a bit rate. Java picks between them by argument type, so an
     * int argument lands here and a double lands in the classifier.
     */
    public void setVideoType(int videoType) {
        realmSet$videoType(videoType);
    }

    public int getOriginalHeight() {
        return realmGet$originalHeight();
    }

    public void setOriginalHeight(int originalHeight) {
        realmSet$originalHeight(originalHeight);
    }

    public double getOriginalBitRate() {
        return realmGet$originalBitRate();
    }

    /**
     * Double.parseDouble runs before anything is stored, so text that is not a number throws
     * NumberFormatException and null throws NullPointerException, leaving the record unchanged.
     * The fallback rate is compared against the newly stored original rate and only ever lowered,
     * to 80% of it. Example: "800000" is below 1,000,000, so the fallback becomes 640,000 and the
     * type 17. "3000000" leaves the fallback alone and gives type 15.
     */
    public void setOriginalBitRate(String originalBitRate) {
        realmSet$originalBitRate(Double.parseDouble(originalBitRate));
        if(realmGet$originalBitRate()<realmGet$lowZipedBitRate()){
            realmSet$lowZipedBitRate(realmGet$originalBitRate()*0.8);
        }
        // Passes a double, so this resolves to the private classifier, not the public int setter.
        setVideoType(realmGet$originalBitRate());

    }
    public int getVideoType() {
        return realmGet$videoType();
    }
    // 按原始码率划分视频类型
    private void setVideoType(double originalBitRate) {
        // The comparisons are strict: exactly 5,000,000 gives 15 and exactly 2,500,000 gives 17. A
        // NaN rate, which parseDouble returns for "NaN", fails both tests and also gives 17.
        if (originalBitRate > 5000000) {
            realmSet$videoType(16);
        } else if (originalBitRate > 2500000) {
            realmSet$videoType(15);
        } else {
            realmSet$videoType(17);
        }
    }

    public int getZipedWidth() {
        return realmGet$zipedWidth();
    }

    public void setZipedWidth(int zipedwidth) {
        realmSet$zipedWidth(zipedwidth);
    }

    public int getZipedHeight() {
        return realmGet$zipedHeight();

    }

    public void setZipedHeight(int zipedHeight) {
        realmSet$zipedHeight(zipedHeight);
    }

    /**
     * Computes the rate from willZipedType rather than reading the zipedBitRate field. 16 gives
     * 4,000,000 and 15 gives 2,000,000. 17 and any other value give lowZipedBitRate, which is
     * 1,000,000 by default or 80% of a lower original rate. Example: with willZipedType 17 after
     * setOriginalBitRate("800000"), the result is 640,000. The codes 15, 16 and 17 are the same
     * values the bit-rate classifier stores in videoType.
     */
    public double getZipedBitRate() {
        double rate;
        switch (realmGet$willZipedType()) {
            case 17:
                rate = getLowZipedBitRate();
                break;
            case 15:
                rate = 2000000.0;
                break;
            case 16:
                rate = 4000000.0;
                break;
            default:
                rate = getLowZipedBitRate();

        }
        return rate;
    }

    public void setZipedBitRate(double zipedBitRate) {

        realmSet$zipedBitRate(zipedBitRate);
    }

    /**
     * These accessors follow the realmGet$/realmSet$ naming of VideoInfoRealmProxyInterface; in
     * this class each one only returns or assigns its matching field.
     */
    @Override
    public boolean realmGet$isOriginalFileDel() {
        return isOriginalFileDel;
    }

    @Override
    public boolean realmGet$isZipedFileDel() {
        return isZipedFileDel;
    }

    @Override
    public double realmGet$lowZipedBitRate() {
        return lowZipedBitRate;
    }

    @Override
    public double realmGet$originalBitRate() {
        return originalBitRate;
    }

    @Override
    public int realmGet$originalHeight() {
        return originalHeight;
    }

    @Override
    public String realmGet$originalPath() {
        return originalPath;
    }

    @Override
    public int realmGet$originalWidth() {
        return originalWidth;
    }

    @Override
    public long realmGet$originalsize() {
        return originalsize;
    }

    @Override
    public int realmGet$videoType() {
        return videoType;
    }

    @Override
    public int realmGet$willZipedType() {
        return willZipedType;
    }

    @Override
    public double realmGet$zipedBitRate() {
        return zipedBitRate;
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
    public int realmGet$zipedHeight() {
        return zipedHeight;
    }

    @Override
    public int realmGet$zipedWidth() {
        return zipedWidth;
    }

    @Override
    public void realmSet$isOriginalFileDel(boolean isOriginalFileDel) {
        this.isOriginalFileDel = isOriginalFileDel;
    }

    @Override
    public void realmSet$isZipedFileDel(boolean isZipedFileDel) {
        this.isZipedFileDel = isZipedFileDel;
    }

    @Override
    public void realmSet$lowZipedBitRate(double lowZipedBitRate) {
        this.lowZipedBitRate = lowZipedBitRate;
    }

    @Override
    public void realmSet$originalBitRate(double originalBitRate) {
        this.originalBitRate = originalBitRate;
    }

    @Override
    public void realmSet$originalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    @Override
    public void realmSet$originalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public void realmSet$originalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    @Override
    public void realmSet$originalsize(long originalsize) {
        this.originalsize = originalsize;
    }

    @Override
    public void realmSet$videoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public void realmSet$willZipedType(int willZipedType) {
        this.willZipedType = willZipedType;
    }

    @Override
    public void realmSet$zipedBitRate(double zipedBitRate) {
        this.zipedBitRate = zipedBitRate;
    }

    @Override
    public void realmSet$zipedFilePath(String zipedFilePath) {
        this.zipedFilePath = zipedFilePath;
    }

    @Override
    public void realmSet$zipedFileSize(long zipedFileSize) {
        this.zipedFileSize = zipedFileSize;
    }

    @Override
    public void realmSet$zipedHeight(int zipedHeight) {
        this.zipedHeight = zipedHeight;
    }

    @Override
    public void realmSet$zipedWidth(int zipedWidth) {
        this.zipedWidth = zipedWidth;
    }
}
