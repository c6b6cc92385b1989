/*
 * Compares images with a 64-bit average hash. computeHash shrinks a bitmap to 8×8, turns each
 * pixel gray, marks the pixels at or above the mean, and packs the marks into 16 hex characters
 * kept in a SimilarPic with the mean. isSimilar judges two such records by their differing hex
 * characters and by the ratio of their means. decodeSampledBitmap supplies a downsampled bitmap
 * from a file path.
 */
package com.rendarel.component.similar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;

import com.rendarel.model.bean.SimilarPic;

public class ImageHashUtil {

    public static Bitmap extractThumbnail(Bitmap bmp, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bmp, width, height);
    }

    /**
     * 图片转成灰度值
     */
    public static int toGray(int pixels) {
        int red = Color.red(pixels);
        int green = Color.green(pixels);
        int blue = Color.blue(pixels);
        // The weights sum to 1.0, so results stay within 0..255, and alpha is ignored; pure red
        // (255,0,0) gives 76.5, which truncates to 76.
        return (int) (0.3 * red + 0.59 * green + 0.11 * blue);

    }

    /**
     * 计算图片灰度均值
     */
    public static int average(int[] pixels) {
        float m = 0;
        for (int i = 0; i < pixels.length; ++i) {
            m += pixels[i];
        }
        // The result truncates toward zero; an empty array gives 0f/0 = NaN, which the int cast
        // turns into 0.
        m = m / pixels.length;
        return (int) m;
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 计算汉明距离
     */
    public static int hammingDistance(String sourceHashCode, String hashCode) {
        int difference = 0;
        int len = sourceHashCode.length();
        // Counts the differing positions over the first string's length, comparing hex characters
        // rather than bits, so two 16-character hashes score 0..16; 'ab12' against 'ab13' scores
        // 1. A shorter second string throws StringIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            if (sourceHashCode.charAt(i) != hashCode.charAt(i)) {
                difference++;
            }
        }
        return difference;
    }

    private static char hexChar(int src) {
        char dst;
        switch (src) {
            case 0:
                dst = '0';
                break;
            case 1:
                dst = '1';
                break;
            case 2:
                dst = '2';
                break;
            case 3:
                dst = '3';
                break;
            case 4:
                dst = '4';
                break;
            case 5:
                dst = '5';
                break;
            case 6:
                dst = '6';
                break;
            case 7:
                dst = '7';
                break;
            case 8:
                dst = '8';
                break;
            case 9:
                dst = '9';
                break;
            case 10:
                dst = 'a';
                break;
            case 11:
                dst = 'b';
                break;
            case 12:
                dst = 'c';
                break;
            case 13:
                dst = 'd';
                break;
            case 14:
                dst = 'e';
                break;
            case 15:
                dst = 'f';
                break;
            default:
                dst = ' ';
        }
        return dst;
    }


    /**
     * 汉明距离小于等于阀值threshold，灰度均值比值在0.6~1.6之间属于相似图
     */
    public static boolean isSimilar(SimilarPic selectedFile, SimilarPic currentFile, int threshold) {
        int distance = hammingDistance(selectedFile.getSourceHashCode(), currentFile.getSourceHashCode());
        // If the current mean is 0, the ratio is Infinity or NaN and the test fails; means of 100
        // and 80 give 1.25, which falls inside 0.6..1.6.
        double ratio = (double) selectedFile.getAvgPixel() / currentFile.getAvgPixel();
        return distance <= threshold && (ratio <= 1.6 && ratio >= 0.6);
    }


    /**
     * 计算哈希值
     */
    public static SimilarPic computeHash(Bitmap bmp, String path, long size) {
        SimilarPic similarPic = new SimilarPic(null, path, size);
        Bitmap thumbnail = extractThumbnail(bmp, 8, 8);
        int[] pixels = new int[8 * 8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // getPixel takes x first and then y, so the array fills column by column; every
                // hash uses the same order, so comparisons stay consistent.
                int pixel = thumbnail.getPixel(i, j);
                int gray = toGray(pixel);
                pixels[i * 8 + j] = gray;
            }
        }
        int avgPixel = average(pixels);
        int[] comps = new int[8 * 8];
        for (int i = 0; i < comps.length; i++) {
            if (pixels[i] >= avgPixel) {
                comps[i] = 1;
            } else {
                comps[i] = 0;
            }
        }
        StringBuffer hashCode = new StringBuffer();
        // Each group of four marks becomes one hex digit with the first mark most significant:
        // 1,0,1,1 gives 8+0+2+1 = 11, which is 'b'.
        for (int i = 0; i < comps.length; i += 4) {
            int result = (int) (comps[i] * Math.pow(2, 3) + comps[i + 1] * Math.pow(2, 2) + comps[i + 2]
                    * Math.pow(2, 1) + comps[i + 3]);
            hashCode.append(hexChar(result));
        }
        // Release bitmap
        recycleBitmap(thumbnail);
        // The caller's bitmap is recycled as well and must not be drawn or reused after this call.
        recycleBitmap(bmp);
        similarPic.setSourceHashCode(hashCode.toString());
        similarPic.setAvgPixel(avgPixel);
        return similarPic;
    }

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        // Requests are capped at 1024×1280, and a zero or negative size returns null without
        // reading the file.
        reqWidth = Math.min(reqWidth, 1024);
        reqHeight = Math.min(reqHeight, 1280);
        Bitmap bmp = null;
        if (reqWidth > 0 && reqHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);// 此时返回值为空
            // The bounds-only decode leaves the dimensions at -1 when the file cannot be decoded,
            // and null is returned in that case.
            if (options.outHeight != -1 && options.outWidth != -1) {
                float scaleHeight = options.outHeight / (float) reqHeight;
                scaleHeight += 0.5f;
                int intScaleHeight = (int) scaleHeight;
                float scaleWidth = options.outWidth / (float) reqWidth;
                scaleWidth += 0.5f;
                int intScaleWidth = (int) scaleWidth;
                // For a 4000×3000 file with a 1024×1280 request, width rounds 3.91 to 4 and height
                // rounds 2.34 to 2, so scale is 4 and inSampleSize is 5; the decoder rounds that
                // down to the power of two 4, giving 1000×750.
                int scale = Math.max(intScaleHeight, intScaleWidth);
                options.inSampleSize = Math.max(scale + 1, 1);
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(pathName, options);
            }
        }
        return bmp;
    }


}
