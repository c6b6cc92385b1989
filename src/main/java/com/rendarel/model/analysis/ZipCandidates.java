/*
 * Estimates how much space compressing photos could save and keeps the latest estimate in static
 * counters. calculateZipSize loads the stored PhotoInfo records through RealmUtils and lets
 * RxUtil.filterCompressiblePhotos narrow a copy of the given media. It then counts each remaining
 * item over 30 KB and adds half its size, posting a CanZipEvent after each counted item while
 * reporting is on. The singleton also holds a PhotoInfo list that callers fill and clear.
 */
package com.rendarel.model.analysis;

import com.rendarel.app.App;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.model.event.CanZipEvent;
import com.rendarel.util.RealmUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ZipCandidates {

    private static ZipCandidates instance;
    private List<PhotoInfo> photoInfos;
    /**
     * Starts true; disableReporting turns it off, and no method shown here turns it back on.
     */
    private volatile boolean reporting = true;

    /**
     * Static and reset by every calculateZipSize run, so the getters show the last run's totals,
     * or partial totals while a run is in progress.
     */
    private static volatile long zipTotalSize;
    private static volatile int zipCount;

    public List<PhotoInfo> getPhotoInfos() {
        return photoInfos;
    }

    public void addPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfos.add(photoInfo);
    }

    public void clearPhotoInfos() {
        this.photoInfos.clear();
    }


    public static ZipCandidates getInstance() {
        if (instance == null) {
            synchronized (App.getInstance()) {
                if (instance == null) {
                    instance = new ZipCandidates();
                }
            }
        }
        return instance;
    }

    private ZipCandidates() {
        this.photoInfos = new ArrayList<>();
    }

    public void disableReporting() {
        this.reporting = false;
    }

    public int getZipCount() {
        return zipCount;
    }

    public long getZipTotalSize() {
        return zipTotalSize;
    }

    public Flowable<Long> calculateZipSize(final List<LocalMedia> medias) {
        return RealmUtils.findAll(PhotoInfo.class)
                // A copy: the filter edits its list in place, and the caller's list is on screen.
                .compose(RxUtil.filterCompressiblePhotos(new ArrayList<>(medias)))
                .map(new Function<List<LocalMedia>, Long>() {

                    @Override
                    public Long apply(@NonNull List<LocalMedia> mediaList)
                            throws Exception {
                        // 计算压缩大小
                        zipTotalSize = 0;
                        zipCount = 0;
                        for (LocalMedia media : mediaList) {
                            // 30 * 1024 = 30,720. Example: sizes 20,000, 40,000 and 100,000 give
                            // zipCount 2 and a total of 20,000 + 50,000 = 70,000, with one event
                            // posted after each of the two counted items.
                            if (media.getSize() > 30 * 1024) {  //超过30k的图片
                                zipTotalSize += media.getSize() / 2;
                                zipCount++;

                                if (reporting) {
                                    RxBus.getDefault().post(CanZipEvent.getInstance(
                                            0,
                                            zipCount,
                                            zipTotalSize,
                                            0L));
                                }

                            }

                        }

                        return zipTotalSize;
                    }
                }).compose(RxUtil.<Long>rxFlowableSchedulerHelper());

    }
}
