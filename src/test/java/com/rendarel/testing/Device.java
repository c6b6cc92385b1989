package com.rendarel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * The phone's own data under Robolectric, which is the device's and not the app's: picture and
 * video files on the emulated storage, the MediaStore that indexes them (a content provider on
 * the "media" authority answering the app's queries from an SQLite table), what
 * MediaMetadataRetriever reads from a video, and the user's answer to the storage permission.
 */
public final class Device {
    private static MediaStoreProvider mediaStore;
    private static Application installedFor;

    private Device() {
    }

    public static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    /** Registers the MediaStore for the current application (once per test). */
    public static void install() {
        if (installedFor != RuntimeEnvironment.getApplication()) {
            installedFor = RuntimeEnvironment.getApplication();
            mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
    }

    /** The user grants or refuses the storage permission. */
    public static void storagePermission(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(app).grantPermissions(storage);
        } else {
            shadowOf(app).denyPermissions(storage);
        }
    }

    /** The phone's storage figures, as StatFs gives them for its data and external storage. */
    public static void storageSpace(long totalBytes, long freeBytes) {
        for (File dir : new File[]{Environment.getDataDirectory(), storage()}) {
            ShadowStatFs.registerStats(dir, (int) (totalBytes / ShadowStatFs.BLOCK_SIZE),
                    (int) (freeBytes / ShadowStatFs.BLOCK_SIZE), (int) (freeBytes / ShadowStatFs.BLOCK_SIZE));
        }
    }

    /**
     * A camera picture: a pattern chosen by {@code scene}, with fine noise so that it is a few
     * hundred KB as JPEG, and a small mark whose place {@code take} moves, so that two takes of
     * one scene are near-identical and different scenes are not.
     */
    public static File addPicture(String relativePath, int scene, int take, int width, int height) {
        Random random = new Random(scene * 31L + take);
        Random sceneColors = new Random(scene);
        int[] pixels = new int[width * height];
        int a = Color.HSVToColor(new float[]{sceneColors.nextInt(360), 0.7f, 0.9f});
        int b = Color.HSVToColor(new float[]{sceneColors.nextInt(360), 0.8f, 0.3f});
        boolean vertical = scene % 2 == 0;
        int split = (int) ((vertical ? width : height) * (0.3 + 0.4 * sceneColors.nextFloat()));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int base = (vertical ? x : y) < split ? a : b;
                int n = random.nextInt(41) - 20;
                pixels[y * width + x] = Color.rgb(clamp(Color.red(base) + n), clamp(Color.green(base) + n),
                        clamp(Color.blue(base) + n));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        int mark = Math.max(4, width / 40);
        int mx = (take * 97) % (width - mark);
        canvas.drawRect(mx, height / 10, mx + mark, height / 10 + mark, paint);
        File file = new File(storage(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        index(file, "image/jpeg", width, height, 0);
        return file;
    }

    /**
     * A video file as the camera leaves it, indexed in the MediaStore, with the metadata and
     * first frame that MediaMetadataRetriever gives for it. The bytes stand for the encoded
     * stream: its size is bitrate times duration.
     */
    public static File addVideo(String relativePath, long durationMs, int width, int height, int bitrate) {
        File file = new File(storage(), relativePath);
        file.getParentFile().mkdirs();
        byte[] stream = new byte[(int) (bitrate / 8L * durationMs / 1000L)];
        new Random(relativePath.hashCode()).nextBytes(stream);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(bitrate));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        Bitmap frame = Bitmap.createBitmap(width / 4, height / 4, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 120, 200));
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        // getFrameAtTime() without a time: Robolectric looks that frame up at time 1.
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        index(file, "video/mp4", width, height, durationMs);
        return file;
    }

    private static void index(File file, String mime, int width, int height, long durationMs) {
        install();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put("duration", durationMs);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime.startsWith("video")
                ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        long id = mediaStore.db.insert("files", null, values);
        Uri type = mime.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(ContentUris.withAppendedId(type, id), null);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /** The MediaStore's index of the files on the storage: one SQLite table, as the phone keeps. */
    public static class MediaStoreProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " date_added INTEGER, width INTEGER, height INTEGER, mime_type TEXT, _size INTEGER,"
                    + " duration INTEGER, media_type INTEGER)");
            return true;
        }

        private static String mediaType(Uri uri) {
            String path = uri.getPath();
            if (path.contains("/images/")) {
                return "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            }
            if (path.contains("/video/")) {
                return "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            }
            return "1=1";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("files");
            builder.appendWhere(mediaType(uri));
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                selection = "_id=?" + (selection == null ? "" : " AND (" + selection + ")");
                String[] withId = new String[args == null ? 1 : args.length + 1];
                withId[0] = last;
                if (args != null) {
                    System.arraycopy(args, 0, withId, 1, args.length);
                }
                args = withId;
            }
            Cursor cursor = builder.query(db, projection, selection, args, null, null, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("-?\\d+")) {
                return db.delete("files", "_id=?", new String[]{last});
            }
            return db.delete("files", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, selection, args);
        }
    }
}
