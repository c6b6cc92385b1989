/*
 * Goes from the home screen's scan to the compression hub, checks its photo count, size estimate
 * and ad slot, and then opens the picker from the hub. Three photos and a video are seeded. The
 * smallest photo is at most 30 KB, so the hub's numbers come from the two larger photos only.
 */
package com.rendarel.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.duapps.ad.banner.BannerAdView;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.ChooseComressActivity;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CompressionHubTest {

    @Test
    public void homeScanThenOptimizeShowsThePhotoEstimateAndOpensThePickerInMode6() {
        PhotoFlow.phone();
        File big = PhotoFlow.photo(800, 600);
        File mid = PhotoFlow.photo(640, 480);
        File small = PhotoFlow.photo(120, 90);
        // This checks the premise that the 120x90 photo is small enough to be left out of the
        // count.
        assertTrue(small.length() <= 30 * 1024);
        Device.addVideo("DCIM/Camera/VID_0001.mp4", 8000, 1280, 720, 6000000);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ui.settle(1500).click("btn_home_start_scan");
        // The optimize button appears only once the scan ends, so it is polled for up to 20 s.
        assertTrue(ui.waitFor(() -> ui.find("btn_home_end_optimizing") != null, 20000));
        ui.click("btn_home_end_optimizing");

        assertTrue(ui.activity() instanceof ChooseComressActivity);
        // Photos over 30 KB count; ZipCandidates keeps half their size and the hub shows half of that.
        assertEquals(" 2 ", PhotoFlow.text(ui, "tv_process_photo_num"));
        // For example, photos of 300000 and 200000 bytes give (150000 + 100000) / 2 = 125000
        // before FileUtils.fileSize formats it. Integer division truncates at each of the three
        // halvings. The leading space belongs to the shown text.
        assertEquals(" " + FileUtils.fileSize((big.length() / 2 + mid.length() / 2) / 2),
                PhotoFlow.text(ui, "tv_process_photo_size"));
        // The ad order "12": AdMob does not fill, so the DU banner is put in the slot; it does not fill either.
        FrameLayout slot = ui.view("adFarme");
        // Only the slot's last child is checked, so any children added before it do not affect the
        // test.
        assertTrue(slot.getChildAt(slot.getChildCount() - 1) instanceof BannerAdView);

        ui.click("tv_choose_photo");
        assertTrue(ui.waitForActivity(PictureSelectorActivity.class, 5000));
        // Request code 6 is read back from the shared config once the picker is open.
        assertEquals(6, SelectionConfig.getInstance().requestCode);
    }
}
