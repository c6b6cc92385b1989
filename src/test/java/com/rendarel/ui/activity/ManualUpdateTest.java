/*
 * Runs the settings update check against a separate server process started from
 * stubs/apiserver/ApiServer.java, which serves a temporary folder holding server.properties and
 * the release apk. Three phases share one server and one Ui. Version 2 offers a dialog, downloads
 * the apk and hands out an install intent; rewriting the file to version 1 makes the check report
 * the latest version; destroying the server gives the same toast with no new dialog or intent. The
 * finally block stops the server even when an assertion fails.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Settings' update row against the server replacement, run in its own process on a copy of its
 * data: a newer release (2, over the manifest's versionCode 1), then none newer (1), then the server down.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualUpdateTest {

    @Test
    public void newerReleaseIsDownloadedAndInstalledOtherwiseTheLatestVersionIsSaid() throws Exception {
        File data = Files.createTempDirectory("apiserver").toFile();
        File apk = new File("stubs/apiserver-data/files/rendarel-2.apk");
        new File(data, "files").mkdirs();
        Files.copy(apk.toPath(), new File(data, "files/rendarel-2.apk").toPath());
        File settings = new File(data, "server.properties");
        Files.write(settings.toPath(), "release.version=2\nrelease.file=rendarel-2.apk\n".getBytes("UTF-8"));
        int port;
        // Port 0 lets the system pick a free port, which is closed again before its number goes to
        // the server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/apiserver/ApiServer.java",
                String.valueOf(port), data.getPath()).inheritIO().start();
        try {
            // Polls up to 100 times at 100 ms, about 10 s, until a connection succeeds; if none
            // does, the later assertions fail instead.
            for (int i = 0; i < 100; i++) {
                try (Socket up = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
            // The base URL must be set before the app starts, so that the app's requests reach the
            // local server.
            System.setProperty("rendarel.baseUrl", "http://127.0.0.1:" + port + "/");
            Device.install();
            Device.storagePermission(true);
            Application app = RuntimeEnvironment.getApplication();
            Ui ui = Ui.start(new Intent(app, MainActivity.class)).click("iv_home_setting").click("setting_Update");

            assertTrue(ui.waitFor(() -> ui.find("dialog_yes") != null, 10000));
            assertEquals("A new version is available. Update now?", ui.<TextView>view("dialog_message").getText().toString());
            ui.click("dialog_yes");
            // The download lands as RendaRel2.apk in the temp directory, and the partial
            // RendaRel2.temp must be gone once it completes.
            File downloaded = new File(FileUtils.getTempDir(), "RendaRel2.apk");
            // ui.external collects the intents that leave the app; the install intent is the first
            // of them.
            assertTrue(ui.waitFor(() -> !ui.external.isEmpty(), 10000));
            assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(downloaded.toPath()));
            assertFalse(new File(FileUtils.getTempDir(), "RendaRel2.temp").exists());
            ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_progress);
            // The progress dialog counts bytes, so both its maximum and its final progress equal
            // the apk's length.
            assertEquals(apk.length(), progress.getMax());
            assertEquals(apk.length(), progress.getProgress());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            Intent install = ui.external.get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.rendarel.fileprovider", install.getData().getAuthority());
            // Opening the Uri through the content resolver shows that the file-provider Uri
            // resolves to the whole apk.
            try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
                assertEquals(apk.length(), in.available());
            }

            // The same server now reports version 1, which is not newer than the manifest's
            // version.
            Files.write(settings.toPath(), "release.version=1\nrelease.file=rendarel-2.apk\n".getBytes("UTF-8"));
            // Kept so that the end of the test can show that no later check opened another dialog.
            Dialog offered = ShadowDialog.getLatestDialog();
            ShadowToast.reset();
            ui.click("setting_Update");
            assertTrue(ui.waitFor(() -> "This is the latest version.".equals(ShadowToast.getTextOfLatestToast()), 10000));

            // waitFor ensures the process has exited, so the next check finds no server.
            server.destroy();
            server.waitFor();
            ShadowToast.reset();
            ui.click("setting_Update");
            assertTrue(ui.waitFor(() -> "This is the latest version.".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertEquals(offered, ShadowDialog.getLatestDialog());
            assertEquals(1, ui.external.size());
        } finally {
            server.destroy();
        }
    }
}
