/*
 * Opens settings from the home toolbar, checks the save-path and version rows, and checks the
 * intents the mail and rate rows send out, taking the last one in ui.external each time. The
 * notification switch is toggled and left twice, once by back and once by toolbar_back, and
 * AppPreferences is read after each exit. It ends with intent checking turned on, so that a mail
 * intent nothing can handle leaves settings open.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rendarel.model.data2.AppPreferences;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Settings, opened from the home toolbar: its rows, and the notification switch kept on leaving. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Reads the text of a child TextView inside one settings row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowThePathAndVersionSendMailAndRateAndTheSwitchIsKeptOnLeaving() {
        Api.baseUrl();
        Device.install();
        Device.storagePermission(true);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).click("iv_home_setting");
        assertTrue(ui.activity() instanceof SettingActivity);
        // The save path is RendaRel under storage, and the version row reads "Version 1.0".
        assertEquals(new File(Device.storage(), "RendaRel").getPath(),
                text(ui.view("setting_save_path"), com.rendarel.R.id.layout_setting2_text));
        assertEquals("Version 1.0", text(ui.view("setting_version"), com.rendarel.R.id.layout_setting2_text));

        ui.click("setting_email");
        Intent mail = ui.external.get(ui.external.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("Rendarel Problem Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        ui.click("setting_score");
        assertEquals("market://details?id=com.rendarel", ui.external.get(ui.external.size() - 1).getDataString());

        // Notifications start allowed; toggling the switch and leaving by back stores false.
        assertTrue(ui.view("iv_setting_notification").isSelected());
        ui.click("iv_setting_notification").back();
        assertTrue(ui.activity() instanceof MainActivity);
        assertFalse(new AppPreferences().isNotificationAllowed());

        ui.click("iv_home_setting");
        assertFalse(ui.view("iv_setting_notification").isSelected());
        // Toggling again and leaving by toolbar_back stores true, so both exits save the switch.
        ui.click("iv_setting_notification").click("toolbar_back");
        assertTrue(ui.activity() instanceof MainActivity);
        assertTrue(new AppPreferences().isNotificationAllowed());

        // A phone without a mail app: the email row leaves the settings open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ui.click("iv_home_setting").click("setting_email");
        assertTrue(ui.activity() instanceof SettingActivity);
    }
}
