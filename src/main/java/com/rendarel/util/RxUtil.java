/*
 * RxJava 2 helpers for the media code. Two transformers move work to the io scheduler and deliver
 * results on the main thread. Other transformers remove list entries whose path matches an
 * upstream item's original path, map similar-picture items to paths, and map paths back to scanned
 * LocalMedia entries. There is also a one-item Flowable factory and a recursive file lister. The
 * path lookups read MediaScanner's lists at the time each path arrives, and the list filters edit
 * the list they were given.
 */
package com.rendarel.util;

import com.facebook.stetho.common.LogUtil;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.model.bean.SimilarPic;
import com.rendarel.model.bean.VideoInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Publisher;

public class RxUtil {

    /**
     * 统一线程处理
     * @param <T>
     * @return
     */
    public static <T> FlowableTransformer<T, T> rxFlowableSchedulerHelper() {    //compose简化线程
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> observable) {
                // subscribeOn puts subscription and upstream work on the io pool, and observeOn
                // hands each item to the main thread so subscribers may touch views; apply it with
                // compose().
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> rxObservableSchedulerHelper() {    //compose简化线程
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Observable twin of the Flowable helper above; PictureUtils.saveImages uses it.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 视频需要压缩的视频路径
     *
     * @param mdatas
     * @return
     */
    public static FlowableTransformer<List<VideoInfo>, List<LocalMedia>> filterCompressibleVideos(final List<LocalMedia> mdatas) {

        return new FlowableTransformer<List<VideoInfo>, List<LocalMedia>>() {
            @Override
            public Publisher<List<LocalMedia>> apply(Flowable<List<VideoInfo>> upstream) {
                return upstream.map(new Function<List<VideoInfo>, List<LocalMedia>>() {
                    @Override
                    public List<LocalMedia> apply(@NonNull List<VideoInfo> list) throws Exception {
                        if (list.size() == 0) {
                            return mdatas;
                        }

                        // For each VideoInfo, the first LocalMedia with an equal path is removed.
                        // For example, mdatas paths [a, b, c] and one info whose original path is
                        // b leave [a, c]. A path repeated in mdatas needs one info per copy before
                        // every copy is gone.
                        for (VideoInfo info : list) {
                            for (Iterator<LocalMedia> iterator = mdatas.iterator(); iterator.hasNext();) {
                                LocalMedia localMedia = iterator.next();
                                // If getOriginalPath() returns null, equals throws here and map
                                // ends the stream with an error.
                                if (info.getOriginalPath().equals(localMedia.getPath())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        // The same list object is returned and changed on every emission, so
                        // removals from earlier lists carry over to later ones.
                        return mdatas;
                    }
                });
            }
        };
    }

    /**
     * 图片需要压缩的图片路径
     *
     * @param mdatas
     * @return
     */
    public static FlowableTransformer<List<PhotoInfo>, List<LocalMedia>> filterCompressiblePhotos(final List<LocalMedia> mdatas) {

        // Same rule as filterCompressibleVideos, for PhotoInfo. The caller's mdatas is edited in place.
        return new FlowableTransformer<List<PhotoInfo>, List<LocalMedia>>() {
            @Override
            public Publisher<List<LocalMedia>> apply(Flowable<List<PhotoInfo>> upstream) {
                return upstream.map(new Function<List<PhotoInfo>, List<LocalMedia>>() {
                    @Override
                    public List<LocalMedia> apply(@NonNull List<PhotoInfo> list) throws Exception {
                        if (list.size() == 0) {
                            return mdatas;
                        }

                        for (PhotoInfo info : list) {
                            for (Iterator<LocalMedia> iterator = mdatas.iterator(); iterator.hasNext();) {
                                LocalMedia localMedia = iterator.next();
                                if (info.getOriginalPath().equals(localMedia.getPath())) {
                                    iterator.remove();
                                    // The break stops the search after one removal, so each
                                    // PhotoInfo removes at most one entry.
                                    break;
                                }
                            }
                        }
                        return mdatas;
                    }
                });
            }
        };
    }

    /**
     * 从相似中获取的文件
     *
     * @return
     */
    public static FlowableTransformer<Object, String> deleteFileFromSimilar() {
        return new FlowableTransformer<Object, String>() {
            @Override
            public Publisher<String> apply(Flowable<Object> upstream) {
                return upstream.map(new Function<Object, String>() {
                    @Override
                    public String apply(@NonNull Object o) throws Exception {
                        // Each item must be a SimilarPic; any other type throws
                        // ClassCastException, which map turns into onError.
                        return ((SimilarPic) o).getPicPath();
                    }
                });
            }
        };
    }

    /**
     * 根据路径查找本地图片
     *
     * @return
     */
    public static FlowableTransformer<String, LocalMedia> deleteLocalPictureFromPath() {
        return new FlowableTransformer<String, LocalMedia>() {
            @Override
            public Publisher<LocalMedia> apply(Flowable<String> upstream) {
                // concatMap handles paths one at a time and keeps their order in the output.
                return upstream.concatMap(new Function<String, Publisher<LocalMedia>>() {
                    @Override
                    public Publisher<LocalMedia> apply(@NonNull String s) throws Exception {
                        // Only the first photo folder's images are searched, and only the first
                        // LocalMedia with an equal path is emitted.
                        List<LocalMedia> photos = ((LocalMediaFolder) MediaScanner.getInstance().getPhotoFolders().get(0)).getImages();
                        for (LocalMedia photo : photos) {
                            if (photo.getPath().equals(s)) {
                                return Flowable.just(photo);
                            }
                        }
                        // A path with no match is skipped, so the paths after it still go on.
                        return Flowable.empty();
                    }
                });
            }
        };
    }

    /**
     * 根据路径查找本地视频
     * @return
     */
    public static FlowableTransformer<String, LocalMedia> deleteLocalVideoFromPath() {
        // Same lookup as deleteLocalPictureFromPath, but over the video list. A path with no
        // match is skipped in the same way.
        return new FlowableTransformer<String, LocalMedia>() {
            @Override
            public Publisher<LocalMedia> apply(Flowable<String> upstream) {
                return upstream.concatMap(new Function<String, Publisher<LocalMedia>>() {
                    @Override
                    public Publisher<LocalMedia> apply(@NonNull String s) throws Exception {
                        // The video list is requested again for each incoming path.
                        List<LocalMedia> photos = MediaScanner.getInstance().getVideoImages();
                        for (LocalMedia photo : photos) {
                            if (photo.getPath().equals(s)) {
                                return Flowable.just(photo);
                            }
                        }
                        return Flowable.empty();
                    }
                });
            }
        };
    }

    /**
     * 通用数据请求,返回flowable
     *
     * @param t
     * @param <T>
     * @return
     */
    public static <T> Flowable<T> createFlowableData(final T t) {

        // On each subscription, t is emitted once and then the stream completes. RxJava 2 rejects
        // null items, so a null t gives a NullPointerException error instead. BUFFER keeps the
        // item until downstream requests it.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> e) throws Exception {
                try {
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception error) {
                    e.onError(error);
                }
            }
        }, BackpressureStrategy.BUFFER);

    }

    /**
     * 递归获取所有文件夹下文件
     *
     * @param path
     * @return
     */
    public static Observable<File> listFiles(File path) {
        // Directories are never emitted themselves, only the files beneath them, found
        // recursively. An empty directory, or one that cannot be listed, contributes nothing. A
        // non-directory is emitted only if it still exists.
        File[] files = path.listFiles();
        // listFiles() is called before the directory check. It returns null for a non-directory or
        // on an I/O error, and that null becomes an empty array.
        return path.isDirectory()
                ? Observable.fromArray(files != null ? files : new File[0])
                .flatMap(new Function<File, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(@NonNull File file) throws Exception {
                        // If building the sub-stream throws, the error is logged with the file
                        // path and the same call is made once more; a second throw ends the stream
                        // with an error.
                        try {
                            return listFiles(file);
                        } catch (Exception e) {
                            LogUtil.e(e.toString() + file.getAbsolutePath());
                            return listFiles(file);
                        }
                    }
                })
                : Observable.just(path)
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(@NonNull File file) throws Exception {
                        try {
                            // A SecurityException or other failure from exists() is logged, and
                            // the file is left out.
                            return file.exists();
                        } catch (Exception e) {
                            LogUtil.e(e.toString() + file.getAbsolutePath());
                            return false;
                        }
                    }
                });
    }

}
