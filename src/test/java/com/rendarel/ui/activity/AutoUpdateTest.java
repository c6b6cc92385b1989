/*
 * Tests the update check that starts when the home scan button is tapped. The check runs against
 * the stub server, which offers release 2. A leftover partial .temp file is replaced by the full
 * download, which is then renamed to .apk and offered in a dialog. Tapping Yes opens that .apk
 * with an ACTION_VIEW intent. On a later start, an .apk that is already there is offered again
 * without being downloaded anew.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The update check when the home scan starts, against the server replacement's release 2. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {
    /**
     * The dialog text both halves of the test wait for.
     */
    private static final String OFFER = "An update was already downloaded over Wi-Fi. Install it now?";

    @Test
    public void scanDownloadsTheReleaseAsTempRenamesItToApkAndOffersItThenOffersAKeptApkAtOnce() throws Exception {
        Api.baseUrl();
        Device.install();
        Device.storagePermission(true);
        File temp = new File(FileUtils.getTempDir(), "RendaRel2.temp");
        File apk = new File(FileUtils.getTempDir(), "RendaRel2.apk");
        // A 1000-byte partial download that the update must overwrite rather than resume.
        Files.write(temp.toPath(), new byte[1000]);
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Ui ui = Ui.start(main).click("btn_home_start_scan");

        assertTrue(ui.waitFor(() -> OFFER.equals(ui.<TextView>view("dialog_message").getText().toString()), 10000));
        // The renamed .apk must match the server's release file byte for byte, and no .temp file
        // may remain.
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver-data/files/rendarel-2.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertFalse(temp.exists());
        ui.click("dialog_yes");
        assertEquals(Intent.ACTION_VIEW, ui.external.get(0).getAction());
        // ui.external collects intents aimed outside the app; the first one must point at the
        // downloaded file.
        assertTrue(ui.external.get(0).getData().getPath().endsWith("/RendaRel/temp/RendaRel2.apk"));

        Files.write(apk.toPath(), "kept".getBytes("UTF-8"));
        ui.activity().finish();
        ui.settle();
        Ui later = Ui.start(main);
        assertTrue(later.waitFor(() -> OFFER.equals(later.<TextView>view("dialog_message").getText().toString()), 10000));
        // The file still holds "kept", so the second offer reused the existing .apk without
        // downloading it again.
        assertEquals("kept", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
