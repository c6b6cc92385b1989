/*
 * Starts the debug screen with an explicit intent, taps its button, and checks the notification it
 * posts: there is exactly one, with the expected title and text. Firing that notification's
 * content intent must then open the cleaning screen within 5 s.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The debug screen, started by an explicit intent: its button posts the "not enough space" notification. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void buttonPostsTheLowSpaceNotificationThatOpensCleaning() throws Exception {
        // Storage is mounted and the permission granted before the screen starts, so the screen
        // runs as it would on a phone that allows storage access.
        Device.install();
        Device.storagePermission(true);
        Application app = RuntimeEnvironment.getApplication();
        Ui ui = Ui.start(new Intent(app, TestActivity.class)).click("bt_test");

        // Robolectric's notification manager shadow keeps every posted notification, so a count of
        // exactly one also rules out a second post from a single click.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("空间不足！！！", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("点击进入空间清理", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent is what a tap on the notification does; waitForActivity then
        // polls for the cleaning screen for up to 5 s.
        notification.contentIntent.send();
        assertTrue(ui.waitForActivity(CleanActivity.class, 5000));
    }
}
