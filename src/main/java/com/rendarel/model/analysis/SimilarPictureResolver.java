/*
 * Finds groups of similar photos among the scanned images and publishes them as one flat list for
 * display. resolve queues a listener and, unless a scan is running or a finished result can be
 * reused, subscribes to a Flowable that runs scanPictures on the schedulers from RxUtil.
 * scanPictures gets a hash record per photo through loadSimilarPic, which fills a static
 * path-keyed cache. It then sorts the records by hash, groups neighbours that ImageHashUtil judges
 * similar and marks the highest-definition picture of each group as best. On success every queued
 * listener receives resultList and the cache is written to ACache; on error only the listener
 * passed to that call is told.
 */
package com.rendarel.model.analysis;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.rendarel.app.App;
import com.rendarel.component.similar.ImageHashUtil;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.SimilarPic;
import com.rendarel.model.bean.SimilarPicFolder;
import com.rendarel.model.event.SimilarPhotoEvent;
import com.rendarel.model.listener.OnCheckSimilarOverListener;
import com.rendarel.util.ACache;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * @ 功能描述:相似图片查重
 * @ 思路:
 * （1）计算图片特征摘要
 * （2）根据特征摘要计算图片相似度
 * （3）推选出相似图片列表中画质最好的图片
 */

public class SimilarPictureResolver {
    /**
     * Singleton. The hash cache is restored from ACache once, on first access, before the instance
     * is published, and starts empty when nothing was stored.
     */
    private static volatile SimilarPictureResolver instance;

    //相似图片缓存
    private static HashMap<String, SimilarPic> similarPicCache;

    /**
     * Scan states held in state: idle before any scan or after a failure, running while a scan is
     * in flight, and done once resultList holds a finished result.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_RUNNING = 1;
    private static int STATE_DONE = 2;
    private static int STATE_ERROR = 3;

    private volatile int state = STATE_IDLE;

    //查询结果
    private ArrayList<Object> resultList;

    /**
     * Listeners waiting for a result; the queue is emptied whenever a result or an error is
     * delivered, so each listener is called at most once per queueing.
     */
    private ArrayList<OnCheckSimilarOverListener> listeners;


    private SimilarPictureResolver() {
        resultList = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    /**
     * Double-checked locking on the App instance; the cache field is assigned before the volatile
     * instance, so a caller that sees a non-null instance also sees the cache.
     */
    public static SimilarPictureResolver getInstance() {
        if (instance == null) {
            synchronized (App.getInstance()) {
                if (instance == null) {
                    // Unchecked cast of whatever saveCache last stored under this key.
                    HashMap<String, SimilarPic> pHashMap = (HashMap<String, SimilarPic>) ACache.get(App.getInstance()).getAsObject("SimilarPictureResolver");
                    if (pHashMap == null) {
                        similarPicCache = new HashMap<>();
                    } else {
                        similarPicCache = pHashMap;
                    }
                    instance = new SimilarPictureResolver();
                }
            }
        }
        return instance;
    }

    public ArrayList<Object> getResultList() {
        return resultList;
    }

    /**
     * 清除指定回调
     */
    public void removeListener(OnCheckSimilarOverListener listener) {
        // Removing an absent listener does nothing; if one was queued twice, only its first entry
        // is removed.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 保存至缓存数据
     */
    private void saveCache() {
        ACache.get(App.getInstance()).put("SimilarPictureResolver", similarPicCache);
    }

    /**
     * 执行查重操作
     */
    public void resolve(final AppCompatActivity activity, final OnCheckSimilarOverListener listener, boolean isResume) {

        // The listener is queued even while a scan is running, so it receives that scan's result.
        if (listener != null) {
            listeners.add(listener);
        }

        if (state == STATE_RUNNING) {
            return;
        }
        // A finished result is reused unless isResume asks for a fresh scan; with a null listener
        // nothing is called and the queue is kept.
        if (state == STATE_DONE && !isResume) {
            if (listener != null) {
                listener.onCheckOver(resultList);
                listeners.clear();
            }
        } else {
            // Reached when idle, or done with isResume set; setting the state before subscribing
            // makes repeat calls during the scan only queue their listener.
            state = STATE_RUNNING;
            resultList.clear();
            Flowable<Integer> flowable = createFlowable(activity);
            flowable.subscribe(new Consumer<Integer>() {
                @Override
                public void accept(@NonNull Integer integer) throws Exception {
                    // Runs once, when scanPictures emits its photo count; the count itself is
                    // ignored.
                    state = STATE_DONE;
                    for (OnCheckSimilarOverListener listener : listeners) {
                        listener.onCheckOver(resultList);
                    }
                    // Hashes are persisted only after a successful scan; those computed in a
                    // failed scan stay in memory only.
                    saveCache();
                    listeners.clear();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // A failure returns to idle so the next resolve call rescans; only this call's
                    // listener hears the error, yet every queued listener is dropped.
                    state = STATE_IDLE;
                    if (listener != null) {
                        listener.onError(throwable.getMessage());
                    }
                    listeners.clear();
                }
            });
        }

    }

    private Flowable<Integer> createFlowable(final AppCompatActivity activity) {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> e) throws Exception {
                // Emits a single value; an exception thrown during the scan reaches the error
                // consumer in resolve.
                scanPictures(e, activity);
            }
        }, BackpressureStrategy.BUFFER)
                .compose(RxUtil.rxFlowableSchedulerHelper());
    }

    /**
     * 扫描图片
     */
    private void scanPictures(FlowableEmitter<Integer> e, AppCompatActivity activity) {

        final int threshold;

        // Screen size is read once and passed to decodeSampledBitmap as the requested size for
        // every photo.
        DisplayMetrics displayMetric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetric);

        ArrayList<SimilarPic> allPics = new ArrayList<>();
        List<LocalMedia> selectedPhotos = MediaScanner.getInstance().getPhotoImages();
        // More than 200 photos gives threshold 5, otherwise 7; the value is passed to
        // ImageHashUtil.isSimilar for every compared pair.
        if (selectedPhotos.size() > 200) {
            threshold = 5;
        } else {
            threshold = 7;
        }
        // q counts every photo visited, including ones that could not be decoded, so the posted
        // progress ends at the full photo count.
        int q = 0;
        for (LocalMedia media : selectedPhotos) {
            SimilarPic pic = loadSimilarPic(media, displayMetric);
            q++;
            //实时反馈计算进度
            RxBus.getDefault().post(SimilarPhotoEvent.getInstance(q));
            if (pic != null) {
                // Cached records are the same objects on every scan, so time and flags are reset
                // here and a best mark from an earlier scan does not carry over.
                pic.setPicTime(media.getTime());
                pic.setChecked(true);
                pic.setIsBestPic(false);
                allPics.add(pic);
            }
        }
        // 先按照hashCode 字母排序
        Collections.sort(allPics, new Comparator<SimilarPic>() {
            @Override
            public int compare(SimilarPic lhs, SimilarPic rhs) {
                // Only neighbours in this order are compared below, so pictures are grouped only
                // when their hash strings sort next to each other.
                return lhs.getSourceHashCode().compareTo(rhs.getSourceHashCode());
            }
        });

        //同一个集合内是相似图片
        ArrayList<SimilarPic> arrayList = new ArrayList<>();
        ArrayList<SimilarPicFolder> similarPicFolders = new ArrayList<>();
        // Walks adjacent pairs. While pairs are similar the current group grows; the first
        // dissimilar pair, or the end of the list, closes the group if it holds at least two
        // pictures. Example: with sorted A, A', B, where A and A' are similar and A' and B are not,
        // index 0 adds A and A', and index 1 closes the group [A, A'].
        for (int index = 0, size = allPics.size(); index < size; index++) {
                SimilarPic one = allPics.get(index);
                // The last element has no partner, so it always takes the closing branch.
                SimilarPic another = (index + 1) < size ? allPics.get(index + 1) : null;
                if (another != null && ImageHashUtil.isSimilar(one, another, threshold)) {
                    // The contains checks keep a picture shared by two similar pairs from being
                    // added twice; A, A', A'' with both pairs similar gives [A, A', A''].
                    if (!arrayList.contains(one)) {
                        arrayList.add(one);
                    }
                    if (!arrayList.contains(another)) {
                        arrayList.add(another);
                    }
                } else {
                    // Pictures are added in pairs, so arrayList never holds exactly one; this test
                    // just means a group is open.
                    if (arrayList.size() > 1) {
                        SimilarPic nicest = null;
                        for (SimilarPic candidate : arrayList) {
                            // Strict greater-than keeps the earlier picture on a tie: definitions
                            // 3, 5, 5 pick the second. The others stay checked as set during
                            // loading.
                            if (nicest == null || candidate.getDefinition() > nicest.getDefinition()) {
                                nicest = candidate;
                            }
                        }
                        if (nicest != null) {
                            nicest.setChecked(false);
                            nicest.setIsBestPic(true);
                        }
                        SimilarPicFolder similarPicFolder = new SimilarPicFolder();
                        similarPicFolder.setSimilarPics(arrayList);
                        // The group's time is that of its first picture in hash order.
                        similarPicFolder.setTime(arrayList.get(0).getPicTime());
                        similarPicFolders.add(similarPicFolder);
                        // A fresh list is started rather than clearing this one, so the list just
                        // passed to the folder is left untouched.
                        arrayList = new ArrayList<>();
                    }
                }
        }

        //按照时间降序排序
        Collections.sort(similarPicFolders, new Comparator<SimilarPicFolder>() {
            @Override
            public int compare(SimilarPicFolder similarPicFolder, SimilarPicFolder t1) {
                // Later times sort first: times 10 and 20 give 20 - 10 = 10, a positive result, so
                // the folder at 20 comes first.
                return t1.getTime() - similarPicFolder.getTime();
            }
        });

        // resultList becomes each folder's date followed by its pictures, e.g. [date1, A, A',
        // date2, B, B']; getResultList callers share this same list.
        for (SimilarPicFolder similarPicFolder : similarPicFolders) {
            resultList.add(similarPicFolder.getDate());
            resultList.addAll(similarPicFolder.getSimilarPics());
        }
        e.onNext(q);
    }

    private SimilarPic loadSimilarPic(LocalMedia localMedia, DisplayMetrics displayMetric) {
        // Records are keyed by file path alone; a path already hashed is served from the cache
        // without decoding.
        SimilarPic similarPic = similarPicCache.get(localMedia.getPath());
        if (similarPic == null) {
            Bitmap bitmap = ImageHashUtil.decodeSampledBitmap(localMedia.getPath(), displayMetric.widthPixels, displayMetric.heightPixels);
            // An undecodable file yields null and nothing is cached, so it is tried again on the
            // next scan.
            if (bitmap != null) {
                similarPic = ImageHashUtil.computeHash(bitmap, localMedia.getPath(), localMedia.getSize());
                // 缓存数据
                similarPicCache.put(localMedia.getPath(), similarPic);
                // The bitmap is freed right after hashing; only the computed record is kept.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        }
        return similarPic;
    }

}
