package com.rendarel.home;

import static org.junit.Assert.assertTrue;

import com.rendarel.model.data2.AppPreferences;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3 on a later launch: with the permission granted the home scan starts by itself, and a
 * phone with nothing to save (one small photo, no video) ends on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAutoScanTest {

    @Test
    public void laterLaunchScansByItselfAndEndsOnTheResultPage() {
        Api.baseUrl();
        Device.install();
        Device.addPicture("DCIM/Camera/IMG_1.jpg", 1, 0, 64, 48);
        Device.storagePermission(true);
        new AppPreferences().markFirstLaunchDone();
        Ui ui = new Ui().launch();
        assertTrue(ui.waitForActivity(MainActivity.class, 6000));
        assertTrue(ui.waitFor(() -> ((MainActivity) ui.activity()).getHomeFragment().currentPage == 3, 15000));
        ui.shot("home-result");
    }
}
