package com.rendarel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Surface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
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
    private static MediaFormat encoderFormat;

    private Device() {
    }

    public static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Registers the MediaStore for the current application (once per test), with the storage
     * mounted as on a phone: 32 GB of internal storage, 12 GB of it free.
     */
    public static void install() {
        if (installedFor != RuntimeEnvironment.getApplication()) {
            installedFor = RuntimeEnvironment.getApplication();
            // The phone's storage is mounted (Robolectric's default state is "removed")
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            storageSpace(32L << 30, 12L << 30);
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

    /** The phone's storage: mounted, with these figures in StatFs for data and external storage. */
    public static void storageSpace(long totalBytes, long freeBytes) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
     * first frame that MediaMetadataRetriever gives for it, and the tracks MediaExtractor finds in
     * it. The bytes stand for the encoded stream: its size is bitrate times duration.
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
        // A frame as large as the video, for each time the app and its libraries ask: 0, -1 (any
        // frame, Glide) and 1 (what the shadow asks for getFrameAtTime()).
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 120, 200));
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        ShadowMediaMetadataRetriever.addFrame(source, -1, frame);
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        addTracks(source, stream, durationMs, width, height, bitrate);
        index(file, "video/mp4", width, height, durationMs);
        return file;
    }

    /** A file of {@code bytes} random bytes on the storage, such as a stray .apk that no parser reads. */
    public static File addFile(String relativePath, int bytes) {
        File file = new File(storage(), relativePath);
        file.getParentFile().mkdirs();
        byte[] data = new byte[bytes];
        new Random(relativePath.hashCode()).nextBytes(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** An .apk on the storage that the package parser reads as the given package. */
    public static File addApk(String relativePath, String packageName, int bytes) {
        File file = addFile(relativePath, bytes);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackageArchiveInfo(file.getAbsolutePath(), packageInfo(packageName, packageName));
        return file;
    }

    /**
     * An installed app, its icon and the size of its cache, as the package manager reports them
     * (getPackageSizeInfo). The app's own package needs its answer too: {@link #cacheSize}.
     */
    public static void installApp(String packageName, String label, long cacheBytes) {
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheBytes;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addPackage(packageInfo(packageName, label), stats);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.HSVToColor(new float[]{Math.abs(packageName.hashCode()) % 360, 0.6f, 0.8f})));
    }

    /** The package manager's cache size for an already installed package, such as the app itself. */
    @SuppressWarnings("unchecked")
    public static void cacheSize(String packageName, long cacheBytes) {
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheBytes;
        try {
            Field field = ShadowPackageManager.class.getDeclaredField("packageStatsMap");
            field.setAccessible(true);
            ((Map<String, PackageStats>) field.get(null)).put(packageName, stats);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PackageInfo packageInfo(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        return info;
    }

    static final int FRAME_RATE = 30;
    static final int AUDIO_BIT_RATE = 128000;
    /** The size of one coded video sample that the extractor hands the decoder. */
    static final int VIDEO_SAMPLE_SIZE = 4096;

    /**
     * What MediaExtractor finds in the video: an H.264 track of one sample per frame at 30 fps
     * and an AAC track at 128 kbps, both cut from the file's bytes; and the phone's H.264 codecs.
     */
    private static void addTracks(DataSource source, byte[] stream, long durationMs, int width, int height, int bitrate) {
        int frames = (int) (durationMs * FRAME_RATE / 1000);
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", width, height);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        video.setInteger(MediaFormat.KEY_BIT_RATE, bitrate - AUDIO_BIT_RATE);
        video.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, VIDEO_SAMPLE_SIZE);
        byte[] videoSamples = new byte[frames * VIDEO_SAMPLE_SIZE];
        System.arraycopy(stream, 0, videoSamples, 0, Math.min(stream.length, videoSamples.length));
        ShadowMediaExtractor.addTrack(source, video, videoSamples);
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        audio.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
        audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024);
        int audioLength = (int) Math.min(stream.length, AUDIO_BIT_RATE / 8L * durationMs / 1000L);
        ShadowMediaExtractor.addTrack(source, audio, Arrays.copyOfRange(stream, stream.length - audioLength, stream.length));
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(VIDEO_SAMPLE_SIZE, 1920 * 1080 * 3 / 2, new H264Decoder()));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1920 * 1080 * 3 / 2, 256 * 1024, new H264Encoder()));
    }

    /** The phone's H.264 decoder: one coded sample in, one YUV 4:2:0 planar frame of the track's size out. */
    static class H264Decoder implements ShadowMediaCodec.CodecConfig.Codec {
        private byte[] frame = new byte[0];

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            int luma = format.getInteger(MediaFormat.KEY_WIDTH) * format.getInteger(MediaFormat.KEY_HEIGHT);
            frame = new byte[luma * 3 / 2];
            Arrays.fill(frame, luma, frame.length, (byte) 128);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            if (!in.hasRemaining()) {
                return;
            }
            Arrays.fill(frame, 0, frame.length * 2 / 3, in.get(in.position()));
            out.put(frame);
        }
    }

    /** The format the app last configured the phone's H.264 encoder with (size, bitrate), or null. */
    public static MediaFormat encoderFormat() {
        return encoderFormat;
    }

    /** The phone's H.264 encoder: one frame in, bitrate / 8 / frame rate coded bytes out. */
    static class H264Encoder implements ShadowMediaCodec.CodecConfig.Codec {
        private int frameBytes;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            encoderFormat = format;
            frameBytes = format.getInteger(MediaFormat.KEY_BIT_RATE) / 8 / format.getInteger(MediaFormat.KEY_FRAME_RATE);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            for (int i = 0; i < frameBytes && in.hasRemaining(); i++) {
                out.put(in.get());
            }
        }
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
