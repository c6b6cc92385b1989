/*
 * Keeps the app-wide lists of photo and video folders built from LoadFinishEvents posted on RxBus,
 * and answers queries about them. The constructor subscribes to that event. Id 0 rebuilds the
 * photo lists; any other id, unless a video rebuild is running, rebuilds the video list plus a
 * filtered copy holding short, high-bitrate videos. After a rebuild each non-empty list starts
 * with a combined folder of every item, and the get...Images methods return that folder's items.
 * Other methods remove items from these shared lists, pick a list for a SelectionConfig, filter
 * recent photos and drive a timed scan through SearchEvents.
 */
package com.rendarel.model.analysis;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.rendarel.app.App;
import com.rendarel.component.config.MediaLoader;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.event.DataChangeEvent;
import com.rendarel.model.event.LoadFinishEvent;
import com.rendarel.model.event.SearchEvent;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MediaScanner {


    private volatile int loadCount = 0;
    /**
     * True while a video rebuild runs; onLoadFinished drops further video events until the result
     * or error handler sets it back to false.
     */
    private volatile boolean loading = false;
    private volatile boolean searching = false;

    private static MediaScanner instance;
    /**
     * After a photo rebuild, photoFolders and photoFoldersWithAll share the same folder objects,
     * and each list has its own combined folder at index 0.
     */
    private List<LocalMediaFolder> photoFolders;
    private List<LocalMediaFolder> photoFoldersWithAll;
    /**
     * filteredVideoFolders holds copies made by filterVideoFolder, not the objects in
     * videoFolders, and leaves out folders marked as ignoring.
     */
    private List<LocalMediaFolder> videoFolders;
    private List<LocalMediaFolder> filteredVideoFolders;

    /**
     * Result list of loadRecentMedia, handed to subscribers as is, so removeMediaByPath also
     * changes the list they hold.
     */
    private ArrayList<LocalMedia> loadedMedia;

    /**
     * Created lazily with double-checked locking on the App object; creation also subscribes the
     * instance to LoadFinishEvent.
     */
    public static MediaScanner getInstance() {
        if (instance == null) {
            synchronized (App.getInstance()) {
                if (instance == null) {
                    instance = new MediaScanner();
                }
            }
        }
        return instance;
    }

    private MediaScanner() {
        photoFolders = new ArrayList<>();
        videoFolders = new ArrayList<>();
        filteredVideoFolders = new ArrayList<>();
        photoFoldersWithAll = new ArrayList<>();
        loadedMedia = new ArrayList<>();

        // A DataChangeEvent with the event's id is posted for every event; for video events the
        // filter's result handler in onLoadFinished posts a further one with id 1.
        RxBus.getDefault()
                .toFlowable(LoadFinishEvent.class)
                .subscribe(new Consumer<LoadFinishEvent>() {
                    @Override
                    public void accept(@NonNull LoadFinishEvent event) throws Exception {
                        onLoadFinished(event);
                        RxBus.getDefault().post(DataChangeEvent.getInstance(event.getId()));
                    }
                });
    }


    public List<LocalMediaFolder> getPhotoFolders() {
        return photoFolders;
    }

    public List<LocalMediaFolder> getPhotoFoldersWithAll() {
        return photoFoldersWithAll;
    }

    public List<LocalMediaFolder> getVideoFolders() {
        return videoFolders;
    }

    public List<LocalMediaFolder> getFilteredVideoFolders() {
        return filteredVideoFolders;
    }


    /**
     * Index 0 is the combined folder once a rebuild has run, so this and the three getters below
     * return every item of their list; with no folders they return a new empty list that is not
     * linked to the scanner.
     */
    public List<LocalMedia> getVideoImages() {
        if (videoFolders.size() > 0) {
            return videoFolders.get(0).getImages();
        } else {
            return new ArrayList<>();
        }
    }

    public List<LocalMedia> getFilteredVideoImages() {
        if (filteredVideoFolders.size() > 0) {
            return filteredVideoFolders.get(0).getImages();
        } else {
            return new ArrayList<>();
        }
    }

    public List<LocalMedia> getPhotoImages() {
        if (photoFolders.size() > 0) {
            return photoFolders.get(0).getImages();
        } else {
            return new ArrayList<>();
        }
    }

    public List<LocalMedia> getPhotoImagesWithAll() {
        if (photoFoldersWithAll.size() > 0) {
            return photoFoldersWithAll.get(0).getImages();
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Touches only the photo lists and loadedMedia. In each folder it removes at most the first
     * item whose path matches, and it drops a folder once it is empty, the combined one included.
     * Folders shared by both photo lists lose the item in the first pass, so the second pass only
     * changes photoFoldersWithAll's own combined folder.
     */
    public void removeMediaByPath(String path) {
        Iterator<LocalMediaFolder> itFolder = getPhotoFolders().iterator();
        while (itFolder.hasNext()) {
            LocalMediaFolder folder = itFolder.next();
            Iterator<LocalMedia> itMedia = folder.getImages().iterator();
            while (itMedia.hasNext()) {
                if (itMedia.next().getPath().equals(path)) {
                    itMedia.remove();
                    break;
                }
            }
            if (folder.getImages().size() == 0) {
                itFolder.remove();
            }
        }

        itFolder = getPhotoFoldersWithAll().iterator();
        while (itFolder.hasNext()) {
            LocalMediaFolder folder = itFolder.next();
            Iterator<LocalMedia> itMedia = folder.getImages().iterator();
            while (itMedia.hasNext()) {
                if (itMedia.next().getPath().equals(path)) {
                    itMedia.remove();
                    break;
                }
            }
            if (folder.getImages().size() == 0) {
                itFolder.remove();
            }
        }

        Iterator<LocalMedia> itMedia = loadedMedia.iterator();
        while (itMedia.hasNext()) {
            if (itMedia.next().getPath().equals(path)) {
                itMedia.remove();
                break;
            }
        }
    }

    /**
     * Only touches the video lists. In each list it removes media from every folder that contains
     * it, the combined one and its own. Matching uses equals.
     */
    public void removeMedia(LocalMedia media) {
        Iterator<LocalMediaFolder> itF = getVideoFolders().iterator();
        while (itF.hasNext()) {
            LocalMediaFolder folder = itF.next();
            // List.remove(Object) removes only the first equal item, so a duplicate in the same
            // folder stays.
            if (folder.getImages().contains(media)) {
                folder.getImages().remove(media);
                if (folder.getImages().size() == 0) {
                    itF.remove();
                }
            }

        }

        itF = getFilteredVideoFolders().iterator();
        while (itF.hasNext()) {
            LocalMediaFolder folder = itF.next();
            if (folder.getImages().contains(media)) {
                folder.getImages().remove(media);
                if (folder.getImages().size() == 0) {
                    itF.remove();
                }
            }

        }
    }

    public Flowable<List<LocalMedia>> loadRecentMedia() {
        loadedMedia.clear();
        // The window is 28 * 24 * 60 * 60 * 1000 = 2,419,200,000 ms; the L keeps the product in
        // long, since as an int it would pass 2,147,483,647.
        final long recentTime = System.currentTimeMillis() - 28 * 24 * 60 * 60 * 1000L;

        // Flowable.just captures the photo list at call time, but loadedMedia is filled only when
        // the flow is subscribed.
        return Flowable.just(getPhotoImages())
                .map(new Function<List<LocalMedia>, List<LocalMedia>>() {
                    @Override
                    public List<LocalMedia> apply(@NonNull List<LocalMedia> medias)
                            throws Exception {

                        for (LocalMedia media : medias) {
                            // getTime() is scaled by 1000 to compare with a millisecond time, and
                            // an item exactly at recentTime is kept because the test is >= 0.
                            if (media.getTime() * 1000L - recentTime >= 0) {
                                loadedMedia.add(media);
                            }
                        }
                        return loadedMedia;
                    }
                })
                .compose(RxUtil.<List<LocalMedia>>rxFlowableSchedulerHelper());
    }

    /**
     * Example: mediaType 1 with requestCode 6 gives photoFoldersWithAll, with 5 or 7 it gives
     * photoFolders, and with any other code the filtered videos. mediaType 2 gives the filtered
     * videos, 3 gives null, and any other value gives photoFolders. Callers must handle the null
     * case.
     */
    public List<LocalMediaFolder> getFoldersFor(SelectionConfig config) {
        List<LocalMediaFolder> folders;
        switch (config.mediaType) {
            case 1:
                if (config.requestCode == 5 || config.requestCode == 7) {
                    folders = getPhotoFolders();
                } else if (config.requestCode == 6) {
                    folders = getPhotoFoldersWithAll();
                } else {
                    folders = getFilteredVideoFolders();
                }
                break;
            case 2:
                folders = getFilteredVideoFolders();
                break;
            case 3:
                folders = null;
                break;
            default:
                folders = getPhotoFolders();
                break;
        }
        return folders;
    }

    public void launchForType(int mediaType, AppCompatActivity activity) {
        MediaLoader.getInstance(mediaType, activity).init();
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isSearching() {
        return this.searching;
    }

    /**
     * Plays both lists at once, each spread over about 4 s, posting one SearchEvent per item with
     * its type, its size and the flag false. On completion it posts SearchEvent(1, 1L, true); an
     * error shows a toast and posts no final event. Disposing the result stops the scan early.
     */
    public Disposable startScan() {
        return Flowable.merge(createMediaFlow(getPhotoImages()),
                createMediaFlow(getVideoImages()))
                .compose(RxUtil.<LocalMedia>rxFlowableSchedulerHelper())
                .subscribe(new Consumer<LocalMedia>() {
                    @Override
                    public void accept(@NonNull LocalMedia media) throws Exception {
                        RxBus.getDefault().post(SearchEvent.getInstance(
                                media.getMediaType(),
                                media.getSize(),
                                false));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Toast.makeText(App.getInstance(), "StartShowScanAnim error", Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        RxBus.getDefault().post(SearchEvent.getInstance(
                                1,
                                1L,
                                true));
                    }
                });
    }

    // 在约 4 秒内逐个发出列表中的媒体
    private Flowable<LocalMedia> createMediaFlow(final List<LocalMedia> list) {
        int totalMills = 4000;
        long count = list.size();
        // Examples: 5 items give a period of 800 ms, emitting at 0, 800, ..., 3200 ms. An empty
        // list divides by 4000 instead of 0, giving period 1 and no emissions. 10,000 items give
        // 0, raised to 1 ms, so that run takes about 10 s.
        long period = totalMills / (count == 0 ? totalMills : count);
        period = (period <= 0 ? 1 : period);
        return Flowable.intervalRange(0, count, 0, period, TimeUnit.MILLISECONDS)
                .map(new Function<Long, LocalMedia>() {
                    @Override
                    public LocalMedia apply(@NonNull Long aLong) throws Exception {
                        // The list is read at each tick rather than copied, so the index must stay
                        // below its size at that moment.
                        return list.get(aLong.intValue());
                    }
                });
    }

    private void onLoadFinished(LoadFinishEvent event) {

        // The photo branch refills the lists in place, so references handed out by the getters
        // stay valid. addAllPhotosFolder must run before photoFolders gets its combined folder;
        // otherwise photoFoldersWithAll would copy that folder too and its own combined folder
        // would count each photo twice.
        if (event.getId() == 0) {
            photoFolders.clear();
            photoFoldersWithAll.clear();
            photoFolders.addAll(event.getFolders());
            addAllPhotosFolder();
            addCombinedFolder(photoFolders, "AllPhotos");
        } else if (!loading) {
            // Set before the filter starts in the background, so a second video event is ignored
            // until the result clears it again, also for an empty list.
            loading = true;
            videoFolders.clear();
            filteredVideoFolders.clear();
            videoFolders.addAll(event.getFolders());
            Flowable.create(new FlowableOnSubscribe<Integer>() {
                @Override
                public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                    // An empty video list emits 1 instead of 0; the result handler uses the value
                    // as a delay in seconds before posting DataChangeEvent(1).
                    if (videoFolders == null || videoFolders.size() == 0) {
                        emitter.onNext(1);
                        return;
                    }

                    for (LocalMediaFolder folder : videoFolders) {
                        if (folder.isIgnoringFolder()) {
                            continue;
                        }

                        LocalMediaFolder filteredFolder = filterVideoFolder(folder);
                        if (filteredFolder != null) {
                            filteredVideoFolders.add(filteredFolder);
                        }
                    }

                    VideoInfoResolver.getInstance().saveCache();

                    // The filtered list gets its combined folder first, and both combined folders
                    // are named AllVideos. Ignoring folders are left out of the filtered list but
                    // stay in videoFolders and in its combined folder.
                    addCombinedFolder(filteredVideoFolders, "AllVideos");
                    addCombinedFolder(videoFolders, "AllVideos");

                    // No onComplete is sent; this single value alone drives the result handler.
                    emitter.onNext(0);
                }
            }, BackpressureStrategy.BUFFER)
                    .compose(RxUtil.<Integer>rxFlowableSchedulerHelper())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer result) throws Exception {
                            loading = false;
                            Flowable.timer(result.intValue(), TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            RxBus.getDefault().post(DataChangeEvent.getInstance(1));
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loading = false;
                        }
                    });
        }
    }

    public void resetLoadCount() {
        this.loadCount = 0;
    }

    /**
     * Only resets loadCount; the error is neither logged nor passed on.
     */
    public void onError(Throwable e) {
        resetLoadCount();
    }

    /**
     * Copies folder references, not media, so both photo lists share folder objects; with no photo
     * folders photoFoldersWithAll stays empty.
     */
    private void addAllPhotosFolder() {
        if (photoFolders.size() == 0) {
            return;
        }
        photoFoldersWithAll.addAll(photoFolders);
        addCombinedFolder(photoFoldersWithAll, "AllPhotos");
    }

    // 只保留码率超过 1Mbps 且时长不超过 20 秒的视频
    private LocalMediaFolder filterVideoFolder(LocalMediaFolder folder) {
        // Returns null when no item passes, and the caller then drops the folder. The copy is
        // created on the first match, the matches are added to its images, and its first image
        // path and count are then set from those images. Example: a 10,000 ms video with bit rate
        // 2,000,000 passes; one lasting 20,001 ms, or with a bit rate of exactly 1,000,000, fails.
        LocalMediaFolder ret = null;
        for (LocalMedia m : folder.getImages()) {
            VideoInfo videoInfo = VideoInfoResolver.getInstance().resolveVideoInfo(m);
            if (videoInfo.getOriginalBitRate() > 1000000 && m.getDuration() <= 20 * 1000) {
                if (ret == null) {
                    ret = new LocalMediaFolder();
                    ret.copy(folder);
                }
                ret.getImages().add(m);
            }
        }

        if (ret != null) {
            ret.setFirstImagePath(ret.getImages().get(0).getPath());
            ret.setImageNum(ret.getImages().size());
        }
        return ret;
    }

    /**
     * Inserts at index 0 a new folder whose own list joins every folder's items in list order, and
     * an empty list gets no combined folder. The folders together must hold at least one item,
     * since get(0) reads the first. Example: folders of 3 and 2 items give a combined folder with
     * count 5, and the list then has 3 entries.
     */
    private void addCombinedFolder(List<LocalMediaFolder> folders, String folderName) {
        if (folders.size() == 0) {
            return;
        }
        LocalMediaFolder combinedFolder = new LocalMediaFolder();

        ArrayList<LocalMedia> combinedImages = new ArrayList<>();
        for (LocalMediaFolder folder : folders) {
            combinedImages.addAll(folder.getImages());
        }

        combinedFolder.setImageNum(combinedImages.size());
        combinedFolder.setFirstImagePath(combinedImages.get(0).getPath());
        combinedFolder.setName(folderName == null ? "" : folderName);
        combinedFolder.setImages(combinedImages);

        folders.add(0, combinedFolder);

    }

}
