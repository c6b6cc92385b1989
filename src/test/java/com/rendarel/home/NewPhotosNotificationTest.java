/*
 * Launches with one photo, the permission granted and first launch marked done, so the home scan
 * runs by itself. The test checks that no notification follows this first scan. It then adds three
 * photos, waits for the End page to count four, and inspects the notification that appears. It
 * checks the notification's title, text and the intent it opens.
 */
package com.rendarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.model.data2.AppPreferences;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.ChooseComressActivity;
import com.rendarel.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: three new photos after the scan post the new-photos notification to the compressor. */
@RunWith(RobolectricTestRunner.class)
public class NewPhotosNotificationTest {

    @Test
    public void threeNewPhotosPostANotificationThatOpensTheCompressor() {
        Api.baseUrl();
        Device.install();
        Device.addPicture("DCIM/Camera/IMG_1.jpg", 1, 0, 800, 600);
        Device.storagePermission(true);
        new AppPreferences().markFirstLaunchDone();
        Application app = RuntimeEnvironment.getApplication();
        Ui ui = Ui.start(new Intent(app, MainActivity.class));
        assertTrue(ui.waitFor(() -> "1".equals(((TextView) ui.view("tv_home_end_pic_ZN")).getText().toString()), 15000));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A single photo at the first scan posts nothing.
        assertEquals(0, shadowOf(manager).size());

        // Scenes 2 to 4 add three new photos, so the End page count goes from 1 to 4.
        for (int scene = 2; scene <= 4; scene++) {
            Device.addPicture("DCIM/Camera/IMG_" + scene + ".jpg", scene, 0, 800, 600);
        }
        assertTrue(ui.waitFor(() -> "4".equals(((TextView) ui.view("tv_home_end_pic_ZN")).getText().toString()), 15000));
        // The notification is looked up by id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.found_new_photos), shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().startsWith(app.getString(R.string.you_can_save)));
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChooseComressActivity.class.getName(), opens.getComponent().getClassName());
        // Masking tests only the single-top flag, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, opens.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
