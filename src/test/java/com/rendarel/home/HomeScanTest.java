/*
 * Runs the home scan on a seeded device with one video and four pictures. It goes through two
 * permission denials, the settings hand-off and a granted scan that ends while Settings is open.
 * text returns null when a view is absent, so pages can be probed without failing. Counts and the
 * summed file size are checked on the scan page's views, the End page and the toolbar after
 * returning.
 */
package com.rendarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.SettingActivity;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3: the home scan behind the storage permission, from the Start page to the End page, also when
 * another screen is open as the scan ends.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScanTest {

    private static String text(Ui ui, String id) {
        TextView view = ui.find(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void scanAsksForThePermissionThenCountsThePhotosAndTheVideo() {
        Api.baseUrl();
        Device.install();
        Device.storageSpace(32L << 30, 9L << 30);
        // total starts with the video's length, and the loop adds each picture's length, so it
        // holds the bytes of all five files.
        long total = Device.addVideo("DCIM/Camera/VID_0001.mp4", 8000, 1280, 720, 6000000).length();
        for (int scene = 1; scene <= 2; scene++) {
            // Each of the two scenes gets an "a" and a "b" picture, four pictures in all.
            total += Device.addPicture("DCIM/Camera/IMG_" + scene + "a.jpg", scene, 0, 800, 600).length();
            total += Device.addPicture("DCIM/Camera/IMG_" + scene + "b.jpg", scene, 1, 800, 600).length();
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        Ui ui = Ui.start(new Intent(app, MainActivity.class));

        // The first denial brings up the home_dialog explanation.
        ui.click("btn_home_start_scan").answerPermission(false, true);
        assertEquals(app.getString(R.string.home_dialog), text(ui, "dialog_message"));
        // The second denial, answered with its second flag false, turns the dialog text red; Yes
        // then leads to the app's system settings.
        ui.click("dialog_yes").answerPermission(false, false);
        assertEquals(app.getColor(R.color.text_dialog_red), ((TextView) ui.view("dialog_message")).getCurrentTextColor());
        ui.click("dialog_yes");
        // Launches to screens outside the app are collected in ui.external, and the settings
        // request is the latest.
        Intent settings = ui.external.get(ui.external.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // ACTION_APPLICATION_DETAILS_SETTINGS takes the app as a "package:" URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        ui.click("btn_home_start_scan").answerPermission(true, true);
        // Held before leaving, so the scan page's final counts can still be read after the End
        // page replaces it.
        TextView photos = ui.view("tv_home_scan_picNum");
        TextView videos = ui.view("tv_home_scan_videoNum");
        TextView size = ui.view("tv_home_scan_totalSize");
        // The user opens Settings while the scan runs; the scan ends there, and Back comes home.
        MainActivity main = ui.activity();
        ui.click("iv_home_setting");
        assertTrue(ui.activity() instanceof SettingActivity);
        // Page 1 is the running scan; it must advance to page 2 while another screen is on top.
        assertEquals(1, main.getHomeFragment().currentPage);
        assertTrue(ui.waitFor(() -> main.getHomeFragment().currentPage == 2, 15000));
        ui.back();
        assertTrue(ui.waitFor(() -> ui.find("tv_home_end_video_ZN") != null, 15000));
        ui.shot("home-end");
        // Four photos, one video, and the five files' bytes as formatted by FileUtils.fileSize.
        assertEquals("4 1 " + FileUtils.fileSize(total), photos.getText() + " " + videos.getText() + " " + size.getText());
        assertEquals("4", text(ui, "tv_home_end_pic_ZN"));
        assertEquals("1", text(ui, "tv_home_end_video_ZN"));
        assertEquals("2 1", ((TextView) main.findViewById(R.id.tv_home_toolbar_text_photos)).getText() + " "
                + ((TextView) main.findViewById(R.id.tv_home_toolbar_text_videos)).getText());
    }
}
