package io.realm;

/**
 * The accessor interface Realm's annotation processor generates for PhotoInfo; the bean implements
 * it so that a managed proxy could replace the accessors.
 */
public interface PhotoInfoRealmProxyInterface {
    public boolean realmGet$isOriginalFileDel();
    public boolean realmGet$isZipFileDel();
    public String realmGet$originalPath();
    public long realmGet$originalsize();
    public String realmGet$zipedFilePath();
    public long realmGet$zipedFileSize();
    public void realmSet$isOriginalFileDel(boolean isOriginalFileDel);
    public void realmSet$isZipFileDel(boolean isZipFileDel);
    public void realmSet$originalPath(String originalPath);
    public void realmSet$originalsize(long originalsize);
    public void realmSet$zipedFilePath(String zipedFilePath);
    public void realmSet$zipedFileSize(long zipedFileSize);
}
