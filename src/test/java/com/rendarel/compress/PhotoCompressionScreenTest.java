/*
 * Checks how the photo compression screen filters photos and estimates their size. Choosing only a
 * photo of 30 KB or less brings up a dialog and returns to the picker. Two larger photos are
 * listed with their total size and their estimated compressed size.
 */
package com.rendarel.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoCompressionScreenTest {

    @Test
    public void photosOf30KbOrLessAreDroppedAndTheRestAreShownWithTheirEstimate() {
        PhotoFlow.phone();
        File small = PhotoFlow.photo(120, 90);
        File big = PhotoFlow.photo(800, 600);
        File mid = PhotoFlow.photo(640, 480);
        assertTrue(small.length() <= 30 * 1024);

        // Only the small photo is chosen, and dismissing the dialog with dialog_know leaves the
        // picker open.
        Ui ui = PhotoFlow.ok(PhotoFlow.picker(PhotoFlow.hub()), small);
        assertTrue(PhotoFlow.text(ui, "dialog_message").contains("does not need to be compressed"));
        ui.click("dialog_know");
        assertTrue(ui.activity() instanceof PictureSelectorActivity);

        PhotoFlow.ok(ui, big, mid);
        assertEquals("2 ", PhotoFlow.text(ui, "tv_list_size"));
        long total = big.length() + mid.length();
        assertEquals(FileUtils.fileSize(total), PhotoFlow.text(ui, "tv_old_size"));
        // The estimate is a third of the total by integer division, so a total of 600001 bytes
        // gives 200000.
        assertEquals(FileUtils.fileSize(total / 3), PhotoFlow.text(ui, "tv_zip_size"));
        // The preview is loaded asynchronously, so it is polled for up to 5 s.
        assertTrue(ui.waitFor(() -> ((ImageView) ui.view("iv")).getDrawable() != null, 5000));
    }
}
