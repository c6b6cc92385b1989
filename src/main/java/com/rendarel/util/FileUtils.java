/*
 * Gathers file helpers for the app. These cover folder paths on external storage, byte sizes
 * formatted as text or into TextViews, and file and folder creation, copying and deletion. They
 * also resolve content and document Uris to file paths through the _data column and save view
 * snapshots as JPEGs announced to the media scanner. A static list of nine GPUImage filters with
 * colors, preview drawables and labels is built at class load and handed out by getFilterLists.
 * The folder getters all build on getAppPath, and createImageFromImageView chains
 * createBitmapFromView, getJigsawDir and saveImage.
 */
package com.rendarel.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.model.bean.ImageFilterItem;
import com.rendarel.widget.JigsawModelLayout;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class FileUtils {
    /**
     * A relative path, "RendaRel" plus separator plus "video", with no storage root; the other
     * names below are single folder segments joined by the getters.
     */
    public static final String VIDEO_PATH = "RendaRel" + File.separator + "video";
    private static final String DEFAULT_APK_PATH = "RendaRel";
    private static final String DEFAULT_IMAGE_PATH = "image";
    private static final String DEFAULT_EDIT_PATH = "edit";

    private static final String DEFAULT_VIDEO_PATH = "video";
    private static final String DEFAULT_TEMP_PATH = "temp";
    private static final String DEFAULT_JIGSAW_PATH = "jigsaw";
    /**
     * The last accepted click for isFastDoubleClick here, kept apart from the one in DoubleUtils,
     * so the 300 ms window here and the 800 ms one there never affect each other.
     */
    private static long lastClickTime;
    /**
     * A shared formatter with at most two decimals and digit grouping, so 1234.5 prints "1,234.5"
     * and 2.0 prints "2"; its symbols follow the default locale.
     */
    private static DecimalFormat Decimal = new DecimalFormat("#,##0.##");
    /**
     * Index k labels a multiple of 1024^k bytes, which is how the index computed from a size picks
     * its unit.
     */
    private static final String[] units = {"B", "KB", "MB", "GB", "TB"};
    private static List<ImageFilterItem> filterLists = new ArrayList<>();


    static {
        // This runs when the class loads, so the first use of any FileUtils member, even a folder
        // getter, performs nine App.getStringById lookups. Each item pairs a filter with a color,
        // a preview drawable and a label, in this fixed order.
        filterLists.add(new ImageFilterItem(new GPUImageFilter(),
                R.color.filter_color0,
                R.drawable.photoziporigibal0,
                App.getStringById(R.string.Original)));

        filterLists.add(new ImageFilterItem(new GPUImageSepiaFilter(),
                R.color.filter_color1,
                R.drawable.photoziporigibal1,
                App.getStringById(R.string.Sweet)));

        filterLists.add(new ImageFilterItem(new GPUImageGrayscaleFilter(),
                R.color.filter_color2,
                R.drawable.photoziporigibal2,
                App.getStringById(R.string.BW)));

        filterLists.add(new ImageFilterItem(new GPUImagePixelationFilter(),
                R.color.filter_color3,
                R.drawable.photoziporigibal3,
                App.getStringById(R.string.Young)));

        filterLists.add(new ImageFilterItem(new GPUImageColorInvertFilter(),
                R.color.filter_color4,
                R.drawable.photoziporigibal4,
                App.getStringById(R.string.Film)));

        filterLists.add(new ImageFilterItem(new GPUImageGaussianBlurFilter(),
                R.color.filter_color5,
                R.drawable.photoziporigibal5,
                App.getStringById(R.string.Illusion)));

        filterLists.add(new ImageFilterItem(new GPUImageCrosshatchFilter(),
                R.color.filter_color6,
                R.drawable.photoziporigibal6,
                App.getStringById(R.string.Line)));

        filterLists.add(new ImageFilterItem(new GPUImageDilationFilter(),
                R.color.filter_color7,
                R.drawable.photoziporigibal7,
                App.getStringById(R.string.Granule)));

        filterLists.add(new ImageFilterItem(new GPUImageToonFilter(),
                R.color.filter_color8,
                R.drawable.photoziporigibal8,
                App.getStringById(R.string.Crayon)));
    }

///storage/emulated/0/RendaRel/image/  保存缓存的图片位置
    public static String getImageDir() {
        // Appends the folder name and a trailing separator so callers can add a file name
        // directly. A single-level mkdir is enough because getAppPath has already made the parent;
        // the edit, video, temp and jigsaw getters below repeat these steps.
        String dir = getAppPath() + File.separator + DEFAULT_IMAGE_PATH + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        return dir;
    }
//    /storage/emulated/0/RendaRel/edit/    保存编辑后的图片位置
    public static String getEditDir() {
        String dir = getAppPath() + File.separator + DEFAULT_EDIT_PATH + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        return dir;
    }
//    /storage/emulated/0/RendaRel/video/
    public static String getVideoDir() {
        String dir = getAppPath() + File.separator + DEFAULT_VIDEO_PATH + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        return dir;
    }
//    /storage/emulated/0/RendaRel/temp/
    public static String getTempDir() {
        // This is the folder whose entries deleteTempFile removes.
        String dir = getAppPath() + File.separator + DEFAULT_TEMP_PATH + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        return dir;
    }
   //storage/emulated/0/RendaRel/jigsaw/
    public static String getJigsawDir() {
        String dir = getAppPath() + File.separator + DEFAULT_JIGSAW_PATH + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        return dir;
    }
//  /storage/emulated/0/RendaRel
    public static String getAppPath() {
        String dir = null;
        // The path is set only when external storage is mounted, giving the external root plus
        // "/RendaRel".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory() + File.separator + DEFAULT_APK_PATH;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        return dir;
    }

    public static boolean isFastDoubleClick() {
        // With the 300 ms window, a click 250 ms after the last accepted one returns true and
        // leaves the timestamp as is, so the window counts from the last accepted click, not the
        // last attempt.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 大小字节
     */
    public static String fileSize(long size) {
        String result;
        // Zero and negative sizes skip the logarithm, which has no value for them, and print as
        // they are, e.g. "0 B".
        if (size <= 0) {
            result = size + " B";
        } else {
            // The log base 1024, truncated, gives the unit index. For 1536,
            // log10(1536)/log10(1024) ≈ 1.06 gives index 1, and 1536/1024 = 1.5, so the result is
            // "1.5 KB " with a trailing space.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            result = Decimal.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups] + " ";
        }
        return result;
    }

    /**
     * 设置大小与单位
     */
    public static void setFileSizeToView(long size, TextView tvSize, TextView tvUnit) {
        // Non-positive sizes show "0" and "B". Otherwise the same index math as fileSize(long)
        // applies, with number and unit split across views: 3,145,728 gives index 2, so "3" and
        // "MB".
        if (size <= 0) {
            tvSize.setText(String.valueOf(0));
            tvUnit.setText("B");
        } else {
            int unitIndex = (int) (Math.log10(size) / Math.log10(1024));
            tvSize.setText(Decimal.format(size / Math.pow(1024, unitIndex)));
            tvUnit.setText(units[unitIndex]);
        }
    }

    /**
     * 大小
     */
    @SuppressLint("SetTextI18n")
    public static void fileSize(long size, TextView tvSize, TextView tvUnit) {
        // Only positive sizes change the views, so zero or less leaves both as they were. The unit
        // view gets a fixed label with the unit in parentheses.
        if (size > 0) {
            String[] fileSizeUnits = {"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            tvSize.setText("" + new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)));
            tvUnit.setText("垃圾文件" + "(" + fileSizeUnits[digitGroups] + ")");
        }
    }
    @SuppressLint("SetTextI18n")
    public static void fileSizeOrZero(long size, TextView tvSize, TextView tvUnit) {
        // This differs from the method above by writing "0" for non-positive sizes, though the
        // unit view then keeps its previous text.
        if (size <= 0) {
            tvSize.setText("0");
        } else {
            String[] fileSizeUnits = {"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            tvSize.setText("" + new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)));
            tvUnit.setText("垃圾文件" + "(" + fileSizeUnits[digitGroups] + ")");
        }
    }

    public static File createFileDir(Context context, String folderName) {
        String path;
        // Uses the external root when mounted and the app's private cache folder otherwise, so the
        // same folderName can land in two different places depending on mount state.
        if (isMountedSDCard()) {
            path = Environment.getExternalStorageDirectory()
                    + File.separator + folderName;
        } else {
            path = context.getCacheDir().getPath() + File.separator + folderName;
        }
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // mkdirs also creates missing parents; its result is only logged, so the returned File
            // may name a folder that could not be made.
            boolean mkdirs = dirFile.mkdirs();
            Log.i("FileUtils", path + " has created. " + mkdirs);
        }
        return dirFile;
    }

    /**
     * Creates the parent folder of path, not path itself. Returns null when that parent is null
     * or blank, including a path with no separator. With recreate true an existing folder is deleted and
     * recreated, but File.delete() fails on a non-empty folder, which then stays as it was.
     */
    public static File createFolder(String path, boolean recreate) {
        // For "/sdcard/x/y.jpg" this yields "/sdcard/x", the folder that is made.
        String folderName = getFolderName(path);
        if (folderName == null || folderName.length() == 0 || folderName.trim().length() == 0) {
            return null;
        }
        File folder = new File(folderName);
        if (folder.exists()) {
            if (recreate) {
                deleteFile(folderName);
                folder.mkdirs();
            }
        } else {
            folder.mkdirs();
        }
        return folder;
    }

    public static String getFolderName(String path) {
        // Null, empty or whitespace-only paths come back unchanged, so null stays null;
        // createFolder rejects all of these.
        if (path == null || path.length() == 0 || path.trim().length() == 0) {
            return path;
        }

        // Keeps everything before the last separator: "a/b/c.txt" gives "a/b", while "c.txt" gives
        // "" since no separator is found.
        int lastIndexOfDash = path.lastIndexOf(File.separator);
        return lastIndexOfDash == -1 ? "" : path.substring(0, lastIndexOfDash);
    }

    public static boolean deleteFile(String path) {
        // File.delete returns false and removes nothing when the path is missing or is a non-empty
        // folder.
        return new File(path).delete();
    }

    public static void deleteTempFile() {
        File file = new File(getTempDir());
        if (file.exists() && file.isDirectory()) {
            // Emits each direct entry of the temp folder through RxUtil's scheduler helper and
            // deletes it. Per the Rx contract, a thrown error ends the remaining deletions and is
            // only logged through DebugUtil.
            Observable.fromArray(file.listFiles())
                    .compose(RxUtil.rxObservableSchedulerHelper())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File tempFile) throws Exception {
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            DebugUtil.e(throwable.getMessage());
                        }
                    });
        }
    }

    public static boolean isMountedSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getFileFromUri(Context context, Uri uri) {
        // A null or empty path from getPathFromUri becomes null here, so callers must check before
        // using the File.
        String filePathFromUri = getPathFromUri(context, uri);
        return TextUtils.isEmpty(filePathFromUri) ? null : new File(filePathFromUri);
    }

    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        String result = null;
        Uri contentUri = null;
        String[] idParts;
        // Document Uris (API 19+) are resolved by provider authority, and other Uris by scheme. A
        // case that matches nothing, such as a non-primary storage volume or an unknown scheme,
        // returns null.
        if (hasAPI(19) && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Storage document ids look like volume:relativePath, so "primary:DCIM/a.jpg"
                // becomes the external root plus "/DCIM/a.jpg".
                idParts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(idParts[0])) {
                    result = Environment.getExternalStorageDirectory() + "/"
                            + idParts[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a number and appended to the public
                // downloads Uri, and that row's _data gives the path; a non-numeric id throws
                // NumberFormatException.
                result = getDataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(DocumentsContract.getDocumentId(uri))),
                        null, null);
            } else if (isMediaDocument(uri)) {
                // The id's prefix picks the MediaStore table: image, video or audio.
                idParts = DocumentsContract.getDocumentId(uri).split(":");
                String type = idParts[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // idParts[1] is the row ID within the chosen MediaStore table.
                result = getDataColumn(context, contentUri, "_id=?",
                        new String[]{idParts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is queried for its own _data column.
            result = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries its path.
            result = uri.getPath();
        }
        return result;
    }

    public static boolean hasAPI(int apiLevel) {
        // Level 19 is KitKat, the first with DocumentsContract, so getPathFromUri's guard keeps
        // those calls off older devices.
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean createFile(String path) {
        try {
            File file = new File(path);
            // An existing file counts as success and is not truncated.
            if (file.exists()) {
                return true;
            }
            // getParentFile() is null for a bare name, so path needs a directory part.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // createNewFile returns false if the file appeared in the meantime; an IOException,
            // for example from an unwritable folder, gives false after printing.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies into folder destinationFileFolder under the source's own name. A missing source does
     * nothing, and errors are only printed; both files are closed either way.
     */
    public static void copyFile(String originFileFolder, String destinationFileFolder) {
        try {
            int read;
            // "/a/x.jpg" copied to "/b" writes "/b/x.jpg"; FileOutputStream does not create "/b",
            // so that folder must already exist.
            File f = new File(originFileFolder);
            if (f.exists()) { //文件存在时
                try (InputStream inputStream = new FileInputStream(originFileFolder); //读入原文件
                     FileOutputStream fs = new FileOutputStream(new File(destinationFileFolder, f.getName()))) {
                    // Copies in 1444-byte chunks, writing only the count read each time so the
                    // last partial chunk is not padded.
                    byte[] buffer = new byte[1444];
                    while ((read = inputStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, read);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 将bitmap转换成文件
     *
     * @param bitmap 要转换的bitmap
     * @param path   保存路径
     */
    public static void writeImage(Bitmap bitmap, String path) {
        try {
            // A null bitmap writes nothing and leaves any file at path untouched.
            if (bitmap != null) {
                //首先删除原有文件
                deleteFile(path);
                //重新创建文件
                if (createFile(path)) {
                    // Writes a JPEG at quality 100, the highest; if compress fails, the file made
                    // by createFile stays, and try-with-resources closes the stream either way.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                            fileOutputStream.flush();
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getDataColumn(Context context, Uri uri,
                                       String selection, String[] selectionArgs) {
        Cursor query = null;
        // Only the _data column is requested; on providers that expose it, it holds a file path.
        String[] columnName = {"_data"};
        try {
            query = context.getContentResolver().query(uri, columnName, selection, selectionArgs, null);
            String result;
            // A null cursor and an empty result both give null, and only the first row is read;
            // the finally block closes the cursor on every path, including exceptions.
            if (query == null) {
                return null;
            } else if (query.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // _data, and that exception reaches getPathFromUri's caller.
                int columnIndex = query.getColumnIndexOrThrow("_data");
                result = query.getString(columnIndex);
                return result;
            } else {
                result = null;
                return result;
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        // These authority checks name the system provider behind a document Uri; getPathFromUri
        // tries them in this order.
        return "com.android.externalstorage.documents"
                .equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents"
                .equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents"
                .equals(uri.getAuthority());
    }

    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap;
        // A null view yields a null bitmap, which saveImage turns into "".
        if (view == null) {
            bitmap = null;
        } else {
            // The bitmap takes the view's current size, so the view must already be laid out;
            // Bitmap.createBitmap throws for a zero width or height. view.draw then renders the
            // view and its children as they are now.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    public static List<ImageFilterItem> getFilterLists() {
        // Returns the shared list itself, not a copy, so a change made by one caller is seen by
        // all.
        return filterLists;
    }

    public static String createImageFromImageView(JigsawModelLayout jigsawModelLayout) throws Exception {
        // Any exception from saveImage, such as a failure to open the file, passes straight to the
        // caller.
        Bitmap createBitmap = createBitmapFromView(jigsawModelLayout);
        String dir = FileUtils.getJigsawDir();
        // The name carries a timestamp to the second: "RendaRel_", then 14 digits, then ".jpg".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String fileName = "RendaRel" + "_" + format.format(new Date()) + ".jpg";
        return saveImage(dir, fileName, createBitmap);
    }

    private static String saveImage(String dir, String fileName, Bitmap bmp) throws Exception {
        // Each failure returns an empty string rather than null: a missing bitmap, a folder that
        // cannot be made, or a failed compress.
        if (bmp == null) {
            return "";
        } else {
            File path = new File(dir);

            if (!path.exists()) {
                if (!path.mkdirs()) {
                    return "";
                }
            }

            File file = new File(path, fileName);

            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                // After a successful compress the bitmap is recycled, so the caller's bitmap
                // cannot be drawn again; after a failed one it is left alone.
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    // A media scan broadcast lets gallery apps index the new file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    App.getInstance().sendBroadcast(intent);
                    return file.getAbsolutePath();
                } else {
                    return "";
                }
            } finally {
                // The path is returned only after this block runs, and closing the
                // BufferedOutputStream flushes its remaining bytes, so the file is complete before
                // the caller gets the path.
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
    }


}
