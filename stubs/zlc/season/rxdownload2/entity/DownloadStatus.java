package zlc.season.rxdownload2.entity;

/**
 * Stand-in for RxDownload2's DownloadStatus: bytes downloaded so far and the total size (-1 when
 * the server does not say).
 */
public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }
}
