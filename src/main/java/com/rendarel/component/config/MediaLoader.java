/*
 * Loads images (loader id 0) or videos of up to one minute (id 1) from the media store through a
 * CursorLoader, then groups the rows into LocalMediaFolder lists by parent directory. getInstance
 * sets the activity and id on one shared object, and init registers that object with the
 * activity's LoaderManager, which calls onCreateLoader and later onLoadFinished. buildFolders
 * scans the cursor in an RxJava Flowable and posts the folders on RxBus as a LoadFinishEvent, or
 * passes a scan error to MediaScanner.
 */
package com.rendarel.component.config;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.SparseArray;

import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;
import com.rendarel.model.event.LoadFinishEvent;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves both ids, so if getInstance is called for a second id before init runs for
 * the first, only the second id gets registered.
 */
public class MediaLoader implements LoaderManager.LoaderCallbacks {

    private static MediaLoader instance;

    /**
     * buildFolders reads columns by their position here: 1 path, 3 date added, 4 width, 5 height,
     * 6 MIME type, 7 size; reordering the entries changes what each lookup fetches.
     */
    private static final String[] imageProjection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE};

    /**
     * Positions 1 to 6 match imageProjection, with duration at 7 and size at 8; buildFolders
     * relies on these positions for video rows.
     */
    private static final String[] videoProjection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.MediaColumns.SIZE};

    private static final String[] mediaTypeArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    private static final String[] imageMimeTypes = {
            "image/jpeg",
            "image/png",
            "image/gif",
            "image/webp"};

    private static final String[] webpMimeTypes = {
            "image/jpeg",
            "image/png",
            "image/webp"};

    private static final String[] imageMimeTypesWithVideo = {
            "image/jpeg",
            "image/png",
            "image/webp",
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    private FragmentActivity activity;
    private volatile int loaderId;
    private SparseArray<Integer> sparseCache = new SparseArray<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader loader, Object data) {
        // The raw-typed callback delivers data as Object; it is the Cursor produced by the
        // CursorLoader from onCreateLoader.
        buildFolders(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private MediaLoader() {
    }

    /**
     * 单例
     */
    public static MediaLoader getInstance(int id, FragmentActivity activity) {
        if (instance == null) {
            instance = new MediaLoader();
        }

        // Each call replaces the activity and id left by an earlier call, so init always acts on
        // the latest pair.
        instance.activity = activity;
        instance.loaderId = id;
        return instance;
    }

    public void init() {
        // init clears activity after registering, so a second init without a fresh getInstance
        // throws NullPointerException here.
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        loaderManager.initLoader(loaderId, null, this);
        // The loader has been created by now; the singleton keeps no destroyed activity.
        activity = null;
    }

    private boolean isIgnoringFolder(String name) {
        // Case-sensitive substring test: any directory name that contains one of the four markers
        // anywhere is flagged.
        return name.contains("WeiXin") || name.contains("RendaRel") || name.contains("QQ")
                || name.contains("Tencent");
    }

    /**
     * 获取文件所在的文件夹，如果不存在则创建
     */
    private LocalMediaFolder getOrCreateFolder(String path, List<LocalMediaFolder> folders) {
        // Folders are matched on the parent directory's bare name, so files in /sdcard/A/Camera
        // and /sdcard/B/Camera share one folder; its path and first image come from the file seen
        // first, which is the newest under the date-descending sort.
        File file = new File(path);
        File parentFile = file.getParentFile();
        for (LocalMediaFolder folder : folders) {
            if (folder.getName().equals(parentFile.getName())) {
                return folder;
            }
        }

        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setIgnoringFolder(isIgnoringFolder(parentFile.getName()));
        folder.setName(parentFile.getName());
        folder.setPath(parentFile.getAbsolutePath());
        folder.setFirstImagePath(path);
        folders.add(folder);
        return folder;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Ids other than 0 and 1 yield a null loader.
        switch (id) {
            case 0:
                // The three MIME placeholders are bound to webpMimeTypes, which admits JPEG, PNG
                // and WebP but not GIF; rows also need a positive width and arrive newest first.
                cursorLoader = new CursorLoader(
                        activity,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageProjection,
                        "(" + MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE
                                + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=?) AND " + MediaStore.MediaColumns.WIDTH + ">0",
                        webpMimeTypes,
                        imageProjection[3] + " DESC");
                break;
            case 1:
                // Keeps videos whose duration is from 1 to 60000 ms; the bound is passed as the
                // single selection argument.
                String durationCondition = "duration <= ? and duration> 0";
                cursorLoader = new CursorLoader(
                        activity,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection,
                        durationCondition,
                        new String[]{String.valueOf(60000)},
                        videoProjection[3] + " DESC");
                break;
            default:
                break;
        }
        return cursorLoader;

    }

    /**
     * 获取图片和视频
     */
    public void buildFolders(final Loader<Cursor> loader, Cursor cursor) {
        // Folders are built in the map step and handed through RxUtil's scheduler helper to the
        // subscriber below; the captured loader chooses the column names and the event id.
        Flowable.just(cursor).map(new Function<Cursor, List<LocalMediaFolder>>() {
            @Override
            public List<LocalMediaFolder> apply(@NonNull Cursor input) throws Exception {
                return scanCursor(input);
            }

            @NonNull
            public List<LocalMediaFolder> scanCursor(@NonNull Cursor cursor) throws Exception {
                List<LocalMediaFolder> imageFolders = new ArrayList<>();
                // A null or empty cursor yields one placeholder folder that has no path and is
                // typed by loader id; postResult spots the null path and posts an empty list.
                if (cursor != null) {
                    int count = cursor.getCount();
                    DebugUtil.debug("count : " + count);
                    if (count > 0) {
                        // A continue inside this do-while jumps to moveToNext, so skipped rows
                        // still advance the cursor.
                        cursor.moveToFirst();
                        do {
                            String path = cursor.getString(
                                    cursor.getColumnIndexOrThrow(loader.getId() == 0
                                            ? imageProjection[1] : videoProjection[1]));
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            // 过滤没有文件名的图片
                            if (path.endsWith("/.jpg") || path.endsWith("/.png")) {
                                continue;
                            }
                            // 文件不存在则过滤
                            File file = new File(path);
                            if (!file.exists()) {
                                continue;
                            }

                            String mimeType = cursor.getString(
                                    cursor.getColumnIndexOrThrow(loader.getId() == 0
                                            ? imageProjection[6] : videoProjection[6]));
                            // Any MIME type not starting with 'video' counts as an image and
                            // selects the image column names below.
                            boolean isImage = mimeType.startsWith("video") == false;
                            String dateColumn = isImage ? imageProjection[3] : videoProjection[3];
                            int dateAdded = cursor.getInt(cursor.getColumnIndexOrThrow(dateColumn));
                            int duration = isImage ? 0 : cursor.getInt(cursor.getColumnIndexOrThrow(videoProjection[7]));
                            int width = cursor.getInt(cursor.getColumnIndexOrThrow(isImage ? imageProjection[4] : videoProjection[4]));
                            int height = cursor.getInt(cursor.getColumnIndexOrThrow(isImage ? imageProjection[5] : videoProjection[5]));
                            long size = cursor.getInt(cursor.getColumnIndexOrThrow(isImage ? imageProjection[7] : videoProjection[8]));

                            // 高宽比过大，过滤
                            if (width != 0 && height / width > 5) {
                                continue;
                            }

                            LocalMedia media = new LocalMedia(path, duration, isImage ? 1 : 2, mimeType, width, height);
                            media.setTime(dateAdded);
                            media.setSize(size);
                            LocalMediaFolder folder = getOrCreateFolder(path, imageFolders);
                            folder.getImages().add(media);
                            // This flag is rewritten on every add, so a folder reports the type of
                            // its last item.
                            folder.setImageFolder(isImage);
                            folder.setImageNum(folder.getImageNum() + 1);
                        } while (cursor.moveToNext());
                    } else {
                        // 如果没有相册
                        LocalMediaFolder folder = new LocalMediaFolder();
                        folder.setImageFolder(loader.getId() == 0);
                        imageFolders.add(folder);
                    }
                } else {
                    // 如果没有相册
                    LocalMediaFolder folder = new LocalMediaFolder();
                    folder.setImageFolder(loader.getId() == 0);
                    imageFolders.add(folder);
                }
                return imageFolders;
            }

        }).compose(RxUtil.<List<LocalMediaFolder>>rxFlowableSchedulerHelper()).subscribe(new Consumer<List<LocalMediaFolder>>() {
            @Override
            public void accept(@NonNull List<LocalMediaFolder> localMediaFolders) throws Exception {
                postResult(localMediaFolders);
            }

            public void postResult(@NonNull List<LocalMediaFolder> folders) throws Exception {
                // An empty list means every row was filtered out; the event then uses the loader's
                // own id.
                if (folders.size() == 0) {
                    RxBus.getDefault().post(LoadFinishEvent.getInstance(loader.getId(), folders));
                } else if (folders.size() == 1) {
                    boolean isImageFolder = folders.get(0).isImageFolder();
                    // A lone folder without a path is the placeholder; it is cleared so that an
                    // empty list is posted, while its type still gives event id 0 or 1.
                    if (folders.get(0).getPath() == null)
                        folders.clear();
                    RxBus.getDefault().post(LoadFinishEvent.getInstance(
                            isImageFolder ? 0 : 1, folders));
                } else {
                    // With several folders, the first folder's type picks the id: 0 for images, 1
                    // for videos.
                    RxBus.getDefault().post(LoadFinishEvent.getInstance(
                            !folders.get(0).isImageFolder() ? 1 : 0, folders));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                reportError(throwable);
            }

            public void reportError(@NonNull Throwable throwable) throws Exception {
                // A failed scan posts no LoadFinishEvent; only MediaScanner is told about it.
                MediaScanner.getInstance().onError(throwable);
            }

        });
    }


}
