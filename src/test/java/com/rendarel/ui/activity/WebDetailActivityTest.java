package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy policy and user agreement rows of Settings, and Back through the page's history. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    @Test
    public void rowsShowTheirPageAndBackStepsThroughHistoryThenLeaves() {
        Api.baseUrl();
        Device.install();
        Device.storagePermission(true);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).click("iv_home_setting");

        ui.click("setting_ua");
        assertTrue(ui.activity() instanceof WebDetailActivity);
        assertEquals("End User License Agreement", ui.<TextView>view("toolbar_title").getText().toString());
        assertEquals("file:///android_asset/agreement.html", shadowOf(ui.<WebView>view("wb_detail")).getLastLoadedUrl());
        ui.click("toolbar_back");
        assertTrue(ui.activity() instanceof SettingActivity);

        ui.click("setting_policy");
        assertEquals("Privacy Policy", ui.<TextView>view("toolbar_title").getText().toString());
        WebView page = ui.view("wb_detail");
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        // The WebView's own history (the engine's, not the app's): the loaded page, then a link followed.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("file:///android_asset/agreement.html");
        ui.back();
        assertTrue(ui.activity() instanceof WebDetailActivity);
        assertEquals("file:///android_asset/privacy.html", page.getOriginalUrl());
        ui.back();
        assertTrue(ui.activity() instanceof SettingActivity);
    }
}
