package com.rendarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.data2.AppPreferences;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3 on a later launch: with the permission granted the home scan starts by itself, and a
 * phone with nothing to save (one small photo, no video, two index rows without a file) ends on
 * the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAutoScanTest {

    @Test
    public void laterLaunchScansByItselfAndEndsOnTheResultPage() {
        Api.baseUrl();
        Device.install();
        Device.addPicture("DCIM/Camera/IMG_1.jpg", 1, 0, 64, 48);
        // The MediaStore also lists a picture and a video whose file path it does not know.
        for (int type : new int[]{MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.MIME_TYPE, type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? "image/jpeg" : "video/mp4");
            row.put(MediaStore.MediaColumns.WIDTH, 64);
            row.put("duration", 8000);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        }
        Device.storagePermission(true);
        new AppPreferences().markFirstLaunchDone();
        Ui ui = new Ui().launch();
        assertTrue(ui.waitForActivity(MainActivity.class, 6000));
        assertTrue(ui.waitFor(() -> ((MainActivity) ui.activity()).getHomeFragment().currentPage == 3, 15000));
        ui.shot("home-result");
        assertEquals(1, MediaScanner.getInstance().getPhotoImages().size());
    }
}
