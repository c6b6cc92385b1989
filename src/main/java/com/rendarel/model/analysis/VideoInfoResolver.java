/*
 * Resolves width, height and bit rate of local videos through MediaMetadataRetriever and derives
 * target compressed dimensions. Each result is kept in a path-keyed static cache that ACache
 * restores and saveCache persists. The size estimates scale a video's size by the ratio of a
 * target bit rate to its original rate. calculateTotalSize sums the savings over a list of videos
 * and posts progress on RxBus as it goes. Every lookup goes through resolveVideoInfo, which shares
 * one retriever across calls.
 */
package com.rendarel.model.analysis;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.rendarel.app.App;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.event.CanZipEvent;
import com.rendarel.util.ACache;
import com.rendarel.util.RealmUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ 功能描述: 视频解析
 */

public class VideoInfoResolver {

    /**
     * Singleton. The info cache is restored from ACache on first access, before the instance is
     * published, and is written back only when saveCache is called.
     */
    private static volatile VideoInfoResolver instance;
    /**
     * Running totals of the latest calculateTotalSize pass, readable through getTotalSize and
     * getProcessedCount while a pass is under way.
     */
    private static volatile long totalSize;
    private static volatile int processedCount;
    private MediaMetadataRetriever retriever;
    private static HashMap<String, VideoInfo> videoInfoCache;
    /**
     * When false, calculateTotalSize keeps summing but posts no progress events; nothing here sets
     * it back to true.
     */
    private volatile boolean reporting = true;

    private VideoInfoResolver() {
        retriever = new MediaMetadataRetriever();
    }

    public static VideoInfoResolver getInstance() {
        if (instance == null) {
            synchronized (App.getInstance()) {
                if (instance == null) {
                    HashMap<String,VideoInfo> pHashMap = (HashMap<String,VideoInfo>) ACache.get(App.getInstance()).getAsObject("VideoInfoResolver");
                    if (pHashMap == null){
                        videoInfoCache = new HashMap<>();
                    }else {
                        videoInfoCache = pHashMap;
                    }
                    instance = new VideoInfoResolver();
                }
            }
        }
        return instance;
    }

    /**
     * 保存至缓存数据
     */
    public void saveCache(){
        ACache.get(App.getInstance()).put("VideoInfoResolver",videoInfoCache);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void stopReporting() {
        this.reporting = false;
    }

    public Flowable<Long> calculateTotalSize(final List<LocalMedia> medias) {
        return RealmUtils.findAll(VideoInfo.class)
                .compose(RxUtil.filterCompressibleVideos(medias))
                .map(new Function<Object, Long>() {
                    @Override
                    public Long apply(@NonNull Object o) throws Exception {
                        // Counters restart for every value reaching this map; the value itself is
                        // not read, and the whole medias list is summed.
                        processedCount = 0;
                        totalSize = 0;
                        for (LocalMedia media : medias) {
                            processedCount++;
                            // The saving is the size minus the low-rate estimate: 100 MB at 8 Mbps
                            // with a 2 Mbps low rate saves 100 - 25 = 75 MB.
                            totalSize += media.getSize() - estimateZipSizeAtLowBitrate(media);
                            if (reporting) {
                                RxBus.getDefault().post(CanZipEvent.getInstance(1, processedCount, 0, totalSize));
                            }
                        }
                        return totalSize;
                    }
                })
                .compose(RxUtil.<Long>rxFlowableSchedulerHelper());
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public long estimateZipSizeAt4Mbps(LocalMedia localMedia) {
        VideoInfo info = resolveVideoInfo(localMedia);
        // 80 MB at 8 Mbps gives 80 / (8000000 / 4000000) = 40 MB; at or below 4 Mbps the estimate
        // is not smaller than the original.
        return (long) (info.getOriginalsize() / (info.getOriginalBitRate() / 4000000D));
    }

    public long estimateZipSizeAt2Mbps(LocalMedia localMedia) {
        VideoInfo info = resolveVideoInfo(localMedia);
        return (long) (info.getOriginalsize() / (info.getOriginalBitRate() / 2000000D));
    }

    public long estimateZipSizeAtLowBitrate(LocalMedia localMedia) {
        VideoInfo info = resolveVideoInfo(localMedia);
        // Same scaling, using the low target rate stored in the VideoInfo.
        return (long) (info.getOriginalsize() / (info.getOriginalBitRate() / info.getLowZipedBitRate()));
    }


    /**
     * 获取视频信息
     */
    public List<VideoInfo> getVideoInfos(List<LocalMedia> videos) {
        List<VideoInfo> videoInfos = new ArrayList<>();
        // A null list gives an empty list; entries are resolved in input order, from the cache or
        // from the file.
        if (videos != null) {
            for (LocalMedia media : videos) {
                VideoInfo videoInfo = resolveVideoInfo(media);
                videoInfos.add(videoInfo);
            }
        }
        return videoInfos;
    }


    public VideoInfo resolveVideoInfo(LocalMedia media) {
        VideoInfo info;
        // Cache hits skip the retriever entirely.
        if (videoInfoCache.containsKey(media.getPath())) {
            info = videoInfoCache.get(media.getPath());
        } else {
            info = new VideoInfo();
            try {
                retriever.setDataSource(media.getPath());
            } catch (Exception e) {
                info.setOriginalPath(media.getPath());
                info.setOriginalsize(media.getSize());

                info.setOriginalHeight(720);
                info.setOriginalWidth(1280);
                info.setOriginalBitRate("1000000");

                videoInfoCache.put(media.getPath(), info);
                return info;
            }
            info.setOriginalPath(media.getPath());
            info.setOriginalsize(media.getSize());
            // The dimensions are read from the first frame the retriever returns; without a frame
            // they fall back to 1280x720, as when the file cannot be opened.
            Bitmap bitmap = retriever.getFrameAtTime();

            int originalWidth = bitmap != null ? bitmap.getWidth() : 1280;
            int originalHeight = bitmap != null ? bitmap.getHeight() : 720;
            info.setOriginalHeight(originalHeight);
            info.setOriginalWidth(originalWidth);

            int zipedWidth;
            int zipedHeight;
            // Landscape frames are capped at 1280x720 and others at 720x1280, each side
            // separately: 1920x1080 becomes 1280x720, while 1000x900 becomes 1000x720.
            if (originalWidth > originalHeight) {
                zipedWidth = originalWidth <= 1280 ? originalWidth : 1280;
                zipedHeight = originalHeight <= 720 ? originalHeight : 720;
            } else {
                zipedWidth = originalWidth <= 720 ? originalWidth : 720;
                zipedHeight = originalHeight > 1280 ? 1280 : originalHeight;
            }
            info.setZipedHeight(zipedHeight);
            info.setZipedWidth(zipedWidth);

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // Missing bit rate metadata falls back to 1000000, the same default used for
            // unreadable files.
            info.setOriginalBitRate(TextUtils.isEmpty(bitRate) ? "1000000" : bitRate);

            videoInfoCache.put(media.getPath(), info);
        }
        return info;
    }
}
