/*
 * Turns the builder's settings into an RxJava pipeline of path pairs. run() walks a private copy
 * of the path list and calls compressOne for each path. compressOne gets an upright, scaled bitmap
 * from decode (which reads the rotation through exifDegrees), then encodes and writes it. The two
 * public methods only reshape each {original, compressed} pair. Nothing runs until the Observable
 * is subscribed, and each subscription compresses the photos again; an IOException on one photo
 * ends the stream with onError, so later photos are not compressed.
 */
package com.rendarel.component.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import com.rendarel.component.file.ImageFileName;
import com.rendarel.model.bean.FileDeleteBean;
import com.rendarel.model.bean.PhotoInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses the photos a ZipTaskBuilder names: each one is decoded, scaled down to maxWidth when
 * wider, and written as JPEG into the output folder under its own base name, starting at the
 * builder's quality and lowering it step by step until the file fits maxSizeKb or the quality
 * floor is reached. Work runs on the io scheduler; results arrive on the main thread, one per
 * photo, in input order.
 */
public class ZipTaskEngine {
    private static final int QUALITY_STEP = 10;
    private static final int MIN_QUALITY = 10;

    private final Context context;
    private final List<String> paths;
    private final boolean clearCache;
    private final boolean progressCallback;
    private final String outputDir;
    private final long maxSizeKb;
    private final int maxWidth;
    private final int quality;

    ZipTaskEngine(ZipTaskBuilder builder) {
        context = builder.context;
        // Because the list is copied, photos added to the builder after build() are not compressed
        // by this engine.
        paths = new ArrayList<>(builder.paths);
        clearCache = builder.clearCache;
        progressCallback = builder.progressCallback;
        outputDir = builder.outputDir;
        maxSizeKb = builder.maxSizeKb;
        maxWidth = builder.maxWidth;
        quality = builder.quality;
    }

    /** One FileDeleteBean(compressed path, false) per photo. */
    public Observable<FileDeleteBean> compress() {
        return run().map(new Function<String[], FileDeleteBean>() {
            @Override
            public FileDeleteBean apply(String[] pair) {
                return new FileDeleteBean(pair[1], false);
            }
        });
    }

    /** One PhotoInfo(original path, compressed path) per photo. */
    public Observable<PhotoInfo> compressPhotoInfo() {
        return run().map(new Function<String[], PhotoInfo>() {
            @Override
            public PhotoInfo apply(String[] pair) {
                return new PhotoInfo(pair[0], pair[1]);
            }
        });
    }

    /** Emits {original path, compressed path} pairs. */
    private Observable<String[]> run() {
        Observable<String[]> results = Observable.fromIterable(paths)
                .map(new Function<String, String[]>() {
                    @Override
                    public String[] apply(String path) throws Exception {
                        return new String[]{path, compressOne(path)};
                    }
                });
        // Without progress callbacks, toList holds every pair until the last photo is done and
        // then replays them in order, so a failure on any photo means none are emitted.
        if (!progressCallback) {
            results = results.toList().flatMapObservable(new Function<List<String[]>, ObservableSource<String[]>>() {
                @Override
                public ObservableSource<String[]> apply(List<String[]> list) {
                    return Observable.fromIterable(list);
                }
            });
        }
        // subscribeOn moves the iteration and every compressOne call onto the io scheduler;
        // observeOn delivers the pairs on the main thread.
        return results.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String compressOne(String path) throws IOException {
        Bitmap bitmap = decode(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A local copy, because the loop lowers it for this photo while the field keeps the
        // starting quality for the next one.
        int quality = this.quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The cap is compared in bytes. Example: maxSizeKb 200 is 204800 bytes, so a 350 KB result
        // at quality 90 is re-encoded at 80, 70 and so on until it fits or reaches 10, and at 10
        // it can still exceed the cap. Starting at 10 or below gives no retry.
        while (maxSizeKb > 0 && out.size() > maxSizeKb * 1024 && quality > MIN_QUALITY) {
            quality = Math.max(MIN_QUALITY, quality - QUALITY_STEP);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (clearCache) {
            bitmap.recycle();
        }

        // outputDir must be set, since new File(null) throws NullPointerException. A folder that
        // cannot be made makes FileOutputStream throw, which ends the stream with an error.
        File dir = new File(outputDir);
        dir.mkdirs();
        String base = new ImageFileName(path).prefix;
        File target = new File(dir, base + ".jpg");
        // Never overwrite the photo being compressed.
        if (target.getAbsolutePath().equals(new File(path).getAbsolutePath())) {
            // Example: /x/IMG_1.jpg with outputDir /x gives /x/IMG_1_1.jpg, while /x/IMG_1.png
            // gives /x/IMG_1.jpg, a different file that keeps the plain name.
            target = new File(dir, base + "_1.jpg");
        }
        FileOutputStream stream = new FileOutputStream(target);
        try {
            out.writeTo(stream);
        } finally {
            stream.close();
        }
        // Registers the new file with the media store so that gallery apps list it; no completion
        // callback is awaited.
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, new String[]{"image/jpeg"}, null);
        return target.getPath();
    }

    /** Decodes upright (by the EXIF orientation), sampled and scaled to at most maxWidth wide. */
    private Bitmap decode(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int degrees = exifDegrees(path);
        // With a 90 or 270 degree rotation the stored height is the shown width, so that is the
        // value compared with maxWidth.
        int width = degrees % 180 == 0 ? options.outWidth : options.outHeight;
        int sample = 1;
        // Picks the largest power-of-two sample that keeps the width at or above maxWidth and
        // leaves the rest to the matrix scale. Example: with width 4000 and maxWidth 1080, 2000
        // passes and 1000 fails, so sample is 2 and scale becomes 1080/2000 = 0.54.
        while (maxWidth > 0 && width / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        int shownWidth = degrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
        float scale = maxWidth > 0 && shownWidth > maxWidth ? (float) maxWidth / shownWidth : 1f;
        if (degrees == 0 && scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return its source, so the source is recycled only when a new bitmap
        // came back; the returned one stays usable.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static int exifDegrees(String path) {
        try {
            // Only the three plain rotations are mapped; mirrored orientations and a missing tag
            // give 0, and an unreadable file is treated as upright.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
