/*
 * Tests ImageHashUtil's similarity check on drawn bitmaps and on hand-built SimilarPic values. The
 * first test hashes three synthetic pictures and compares the Hamming distances of their
 * 16-character hashes. The second gives both values the same hash, so only their average pixel
 * decides.
 */
package com.rendarel.component.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.rendarel.model.bean.SimilarPic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageHashUtilTest {

    /** A 64x64 picture: a light left half and a dark right half, with a small mark at (mx, my). */
    private static Bitmap picture(boolean darkLeft, int mx, int my) {
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(darkLeft ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawRect(0, 0, 32, 64, paint);
        paint.setColor(darkLeft ? Color.LTGRAY : Color.DKGRAY);
        canvas.drawRect(32, 0, 64, 64, paint);
        paint.setColor(Color.GRAY);
        // The 3x3 mid-grey mark is too small to change the hash, as the twin's distance of 0
        // shows.
        canvas.drawRect(mx, my, mx + 3, my + 3, paint);
        return bmp;
    }

    @Test
    public void nearIdenticalPicturesAreSimilarAndMirroredOnesAreNot() {
        SimilarPic one = ImageHashUtil.computeHash(picture(false, 4, 4), "/a.jpg", 10);
        // The halves are the same as in one, and only the mark moves, from (4, 4) to (5, 40).
        SimilarPic twin = ImageHashUtil.computeHash(picture(false, 5, 40), "/b.jpg", 10);
        // The halves are swapped, which gives a distance of 16, equal to the 16-character hash
        // length.
        SimilarPic mirrored = ImageHashUtil.computeHash(picture(true, 4, 4), "/c.jpg", 10);

        assertEquals(16, one.getSourceHashCode().length());
        assertEquals(0, ImageHashUtil.hammingDistance(one.getSourceHashCode(), twin.getSourceHashCode()));
        assertEquals(16, ImageHashUtil.hammingDistance(one.getSourceHashCode(), mirrored.getSourceHashCode()));
        assertTrue(ImageHashUtil.isSimilar(one, twin, 5));
        assertFalse(ImageHashUtil.isSimilar(one, mirrored, 5));
    }

    @Test
    public void brightnessRatioOutsideRangeIsNotSimilar() {
        // Both values carry the same hash string, so their distance is 0 and only avgPixel decides
        // the result.
        SimilarPic dark = new SimilarPic("0000000000000000", "/d.jpg", 1);
        dark.setAvgPixel(50);
        SimilarPic light = new SimilarPic("0000000000000000", "/l.jpg", 1);
        light.setAvgPixel(100);
        // 50 against 100 is a ratio of 0.5 and is rejected, while 50 against 80 is 0.625 and is
        // accepted. The lower bound of the accepted brightness range therefore lies between those
        // two ratios.
        assertFalse(ImageHashUtil.isSimilar(dark, light, 5));
        light.setAvgPixel(80);
        assertTrue(ImageHashUtil.isSimilar(dark, light, 5));
    }
}
