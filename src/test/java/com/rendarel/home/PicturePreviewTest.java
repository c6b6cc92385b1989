/*
 * Opens the home feed against the stub API, taps a feed picture and checks the preview screen and
 * its Save button. The preview receives the picture URL as its intent action and must show a
 * decoded bitmap. Save must write exactly one file under RendaRel/image whose center matches a
 * fixed point of the served image. It must also broadcast a media-scanner request for that file.
 */
package com.rendarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.PreviewFindPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Job 6: a tap on a feed picture previews it, and Save writes it to RendaRel/image/. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewTest {

    @Test
    public void tapOnAFeedPictureShowsItAndSaveWritesIt() {
        Api.baseUrl();
        Device.install();
        Device.storagePermission(true);
        Application app = RuntimeEnvironment.getApplication();
        Ui ui = Ui.start(new Intent(app, MainActivity.class));
        RecyclerView list = ui.view("rc_home");
        // More than four items means at least one feed row exists after the four fixed rows.
        assertTrue(ui.waitFor(() -> list.getAdapter().getItemCount() > 4, 5000));
        // Position 5 is the second feed row.
        ui.clickItem("rc_home", 5);
        assertTrue(ui.activity() instanceof PreviewFindPicActivity);
        // The preview gets the full picture URL as its intent action.
        assertEquals(Api.baseUrl() + "files/photo2.jpg", ui.activity().getIntent().getAction());
        ImageView picture = ui.view("iv_preview_pic");
        assertTrue(ui.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, 5000));

        ui.click("btn_click");
        File[] saved = new File(Device.storage(), "RendaRel/image").listFiles();
        // Exactly one file, so Save writes once per tap.
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // A fixed point of the stub server's own file, decoded straight from disk, is used for the
        // comparison.
        int served = BitmapFactory.decodeFile("stubs/apiserver-data/files/photo2.jpg").getPixel(120, 160);
        // The summed per-channel difference must stay under 12, which allows small changes from
        // re-encoding but not a different picture.
        assertTrue(Math.abs(Color.red(shown) - Color.red(served)) + Math.abs(Color.green(shown) - Color.green(served))
                + Math.abs(Color.blue(shown) - Color.blue(served)) < 12);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The most recent broadcast must be the scan request for the saved file's URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        ui.shot("preview-saved");
    }
}
