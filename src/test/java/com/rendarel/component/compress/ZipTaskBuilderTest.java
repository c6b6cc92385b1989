/*
 * Checks that a size cap on ZipTaskBuilder makes its engine lower the JPEG quality until the copy
 * fits. One 800x600 picture is seeded for each test instance and compressed three times. Each run
 * writes into its own folder under the app's files dir, so the three outputs never overwrite one
 * another.
 */
package com.rendarel.component.compress;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ZipTaskBuilderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String photo = Device.addPicture("DCIM/Camera/IMG_1.jpg", 1, 0, 800, 600).getPath();

    @Test
    public void aSizeCapLowersTheQualityUntilTheCopyFits() {
        long free90 = compress(ZipTaskBuilder.with(app).quality(90), "free90");
        long free10 = compress(ZipTaskBuilder.with(app).quality(10), "free10");
        // This run uses the same quality of 90 as free90 but is capped at 30 KB. Because free90 is
        // asserted to be over 30 KB, the cap has to force a lower quality.
        long capped = compress(ZipTaskBuilder.with(app).quality(90).maxSizeKb(30), "capped");

        assertTrue(free90 > 30 * 1024);
        assertTrue(free10 < free90);
        // The capped copy fits in 30 * 1024 = 30720 bytes, yet it is no smaller than the
        // quality-10 copy.
        assertTrue(capped <= 30 * 1024 && capped >= free10);
    }

    /** Size of the copy the builder's engine writes into its own folder. */
    private long compress(ZipTaskBuilder builder, String folder) {
        // The one-slot array lets the subscriber's lambda hand back its result, because a lambda
        // can only capture effectively final locals. waitFor then polls for up to 10 s until that
        // result is set.
        PhotoInfo[] done = new PhotoInfo[1];
        builder.photo(photo).outputDir(new File(app.getFilesDir(), folder).getPath()).build()
                .compressPhotoInfo().subscribe(info -> done[0] = info);
        new Ui().waitFor(() -> done[0] != null, 10000);
        return new File(done[0].getZipedFilePath()).length();
    }
}
