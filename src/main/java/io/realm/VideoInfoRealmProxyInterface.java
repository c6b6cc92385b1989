/*
 * Declares a getter and a setter for each field of a video record. The fields are the original and
 * compressed paths, sizes, widths, heights and bit rates, two deletion flags and two int type
 * codes. Every realmGet$ has a realmSet$ with the same field name and type, so an implementing
 * class exposes each field through exactly that pair.
 */
package io.realm;

/**
 * The accessor interface Realm's annotation processor generates for VideoInfo; the bean implements
 * it so that a managed proxy could replace the accessors.
 */
public interface VideoInfoRealmProxyInterface {
    public boolean realmGet$isOriginalFileDel();
    public boolean realmGet$isZipedFileDel();
    public double realmGet$lowZipedBitRate();
    public double realmGet$originalBitRate();
    public int realmGet$originalHeight();
    public String realmGet$originalPath();
    public int realmGet$originalWidth();
    public long realmGet$originalsize();
    /**
     * videoType and willZipedType are bare int codes, and nothing in this interface fixes the
     * values they may take.
     */
    public int realmGet$videoType();
    public int realmGet$willZipedType();
    public double realmGet$zipedBitRate();
    public String realmGet$zipedFilePath();
    public long realmGet$zipedFileSize();
    public int realmGet$zipedHeight();
    public int realmGet$zipedWidth();
    public void realmSet$isOriginalFileDel(boolean isOriginalFileDel);
    public void realmSet$isZipedFileDel(boolean isZipedFileDel);
    /**
     * lowZipedBitRate is a separate double next to zipedBitRate and originalBitRate, and this
     * interface does not relate them.
     */
    public void realmSet$lowZipedBitRate(double lowZipedBitRate);
    public void realmSet$originalBitRate(double originalBitRate);
    public void realmSet$originalHeight(int originalHeight);
    public void realmSet$originalPath(String originalPath);
    public void realmSet$originalWidth(int originalWidth);
    public void realmSet$originalsize(long originalsize);
    public void realmSet$videoType(int videoType);
    public void realmSet$willZipedType(int willZipedType);
    public void realmSet$zipedBitRate(double zipedBitRate);
    public void realmSet$zipedFilePath(String zipedFilePath);
    public void realmSet$zipedFileSize(long zipedFileSize);
    public void realmSet$zipedHeight(int zipedHeight);
    public void realmSet$zipedWidth(int zipedWidth);
}
