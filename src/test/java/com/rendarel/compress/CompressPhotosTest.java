/*
 * Compresses three picked photos end to end. It starts compression on the screen and waits for the
 * result screen. It then checks each copy in the image dir and the report the app sends to the
 * test server's log.
 */
package com.rendarel.compress;

import static org.junit.Assert.assertTrue;

import com.rendarel.testing.Api;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.ZipResultActivity;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CompressPhotosTest {

    @Test
    public void compressingWritesSmallerCopiesWithinTheCapReportsTheRunAndOpensTheResults() {
        PhotoFlow.phone();
        File[] photos = {PhotoFlow.photo(800, 600), PhotoFlow.photo(640, 480), PhotoFlow.photo(720, 540)};
        Ui ui = PhotoFlow.compressionScreen(photos);
        ui.click("tv_compress_start");
        assertTrue(ui.waitForActivity(ZipResultActivity.class, 10000));

        long total = 0;
        for (File photo : photos) {
            File copy = new File(FileUtils.getImageDir(), photo.getName());
            // Each copy keeps its original's name and must be non-empty, smaller than the original
            // and at most 30720 bytes.
            assertTrue(copy + " " + copy.length(), copy.length() > 0 && copy.length() < photo.length()
                    && copy.length() <= 30 * 1024);
            total += photo.length();
        }
        // total sums the originals' sizes, not the copies'. For example, originals of 200000,
        // 150000 and 180000 bytes give size=530000.
        String report = "type=0&num=3&size=" + total + "&";
        // The log is polled for up to 5 s because the report can be written after the result
        // screen opens.
        assertTrue(ui.waitFor(() -> new String(Files.readAllBytes(Api.LOG.toPath())).contains(report), 5000));
    }
}
