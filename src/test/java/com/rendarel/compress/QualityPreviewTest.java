/*
 * Drives the photo compression flow under Robolectric to check the quality preview screen. The
 * first test opens the preview from the compression screen, which writes a compressed copy of the
 * photo into FileUtils.getImageDir() and shows the old and new sizes. It then drags the slider
 * down, confirms with OK and runs the real compression at the default quality. The second test
 * opens the preview directly on an undecodable file. The preview helper taps the preview button
 * and waits for the new-size label to be filled.
 */
package com.rendarel.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.SeekBar;

import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.EditZipActivity;
import com.rendarel.ui.activity.MediaZipActivity;
import com.rendarel.ui.activity.ZipResultActivity;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QualityPreviewTest {

    @Test
    public void thePreviewFollowsTheSliderAndOkHandsItsQualityToTheCompression() {
        PhotoFlow.phone();
        File photo = PhotoFlow.photo(800, 600);
        // The preview and the later compression both write this file, named like the photo, so its
        // length is what both steps are measured by.
        File copy = new File(FileUtils.getImageDir(), photo.getName());
        Ui ui = preview(PhotoFlow.compressionScreen(photo));
        assertEquals(FileUtils.fileSize(photo.length()), PhotoFlow.text(ui, "tv_old_size"));
        // Quality 80, the slider's start: a full-width JPEG within the 30 KB cap.
        long at80 = copy.length();
        assertEquals(FileUtils.fileSize(at80), PhotoFlow.text(ui, "tv_new_size"));
        assertTrue(at80 > 0 && at80 <= 30 * 1024);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read and no bitmap is allocated, so outWidth
        // of 800 shows the copy kept the source width.
        BitmapFactory.decodeFile(copy.getPath(), bounds);
        assertEquals(800, bounds.outWidth);

        SeekBar slider = ui.view("seekBar");
        slider.setProgress(10);
        // setProgress from code does not call onStopTrackingTouch, so the test fires the listener
        // itself as a finger release would.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Both parts must hold: a smaller file and a label formatted from the current length, so a
        // stale label from the quality-80 copy fails the wait.
        assertTrue(ui.waitFor(() -> copy.length() < at80
                && PhotoFlow.text(ui, "tv_new_size").equals(FileUtils.fileSize(copy.length())), 5000));
        ui.click("toolbar_ok");
        assertTrue(ui.activity() instanceof MediaZipActivity);

        // Opened again and left at 80: OK hands 80 over, and the compression writes what the preview showed.
        preview(ui).click("toolbar_ok");
        ui.click("tv_compress_start");
        assertTrue(ui.waitForActivity(ZipResultActivity.class, 10000));
        // Only the length is compared: the compression at the handed-over quality must give the
        // same byte count as the preview did.
        assertEquals(at80, copy.length());
    }

    @Test
    public void aPictureThatWillNotDecodeLeavesThePreviewOpenWithoutACopy() {
        PhotoFlow.phone();
        // A 40000-byte file in the camera folder that the test expects not to decode as a picture.
        File broken = Device.addFile("DCIM/Camera/IMG_broken.jpg", 40000);
        // EditZipActivity takes the picture's path from the intent action.
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), EditZipActivity.class).setAction(broken.getPath()));
        assertTrue(ui.waitFor(() -> ShadowToast.getTextOfLatestToast().contains(broken.getPath()), 5000));
        assertTrue(ui.activity() instanceof EditZipActivity);
        // An empty label shows that no copy size was ever computed.
        assertEquals("", PhotoFlow.text(ui, "tv_new_size"));
    }

    private static Ui preview(Ui ui) {
        ui.click("btn_photo_compressed");
        // The wait's result is not asserted here, so a timeout shows up only in the caller's later
        // checks.
        ui.waitFor(() -> ui.activity() instanceof EditZipActivity && !PhotoFlow.text(ui, "tv_new_size").isEmpty(), 5000);
        return ui;
    }
}
