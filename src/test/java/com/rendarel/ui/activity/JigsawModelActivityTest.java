/*
 * Checks the collage screen end to end and the template data behind it. The first test picks three
 * pictures in the selector, waits for the collage view to lay out, and checks that the progress
 * dialog counted three and closed. It then swaps the template from the strip, shuffles, and saves,
 * checking the file, its media-scanner broadcast and the completion screen's texts. The second
 * test loads every slot count's templates through TemplateLoader and checks the count and each
 * rectangle's bounds.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.component.jigsaw.TemplateEntity;
import com.rendarel.component.jigsaw.TemplateLoader;
import com.rendarel.component.jigsaw.TemplateTypeMapper;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The collage, made from three pictures picked in the selector's collage mode (5). */
@RunWith(RobolectricTestRunner.class)
public class JigsawModelActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void threePicturesAreCompressedDrawnIntoTheChosenTemplateAndSaved() {
        Ui ui = EditPhone.mainScreen(3);
        ui.click("home_grid").clickItem("rv_item", 0).clickItem("rv_item", 1).clickItem("rv_item", 2);
        ui.click("bt_jigsaw");
        assertTrue(ui.waitForActivity(JigsawModelActivity.class, 3000));
        View collage = ui.view("jml_view");
        // A non-zero width means the collage has been laid out; it is then 720x720.
        assertTrue(ui.waitFor(() -> collage.getWidth() > 0, 5000));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog counted to 3, one step per picked picture, and is already hidden.
        assertEquals(3, ((ProgressBar) progress.findViewById(R.id.dialog_progress)).getProgress());
        assertFalse(progress.isShowing());
        assertEquals(720, collage.getWidth());
        assertEquals(720, collage.getHeight());

        // A snapshot taken before choosing strip template 2 of 3 must differ from the view
        // afterwards, which proves the template was redrawn.
        Bitmap first = FileUtils.createBitmapFromView(collage);
        RecyclerView strip = ui.view("rv_select");
        assertEquals(3, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item_image).performClick();
        ui.settle();
        assertFalse(first.sameAs(FileUtils.createBitmapFromView(collage)));
        ui.click("iv_item_random");
        ui.shot("collage");
        ui.click("toolbar_ok");
        assertTrue(ui.waitForActivity(EditcompleteActivity.class, 3000));
        // The completion screen receives the saved path as its action: a RendaRel_ name with 14
        // digits in RendaRel/jigsaw, 720 pixels wide like the view.
        File saved = new File(ui.activity().getIntent().getAction());
        assertEquals(new File(Device.storage(), "RendaRel/jigsaw"), saved.getParentFile());
        assertTrue(saved.getName().matches("RendaRel_\\d{14}\\.jpg"));
        assertEquals(720, EditPhone.decode(saved.getPath()).getWidth());
        // The loop ORs over every broadcast, so any one media-scanner broadcast for the saved
        // file's Uri passes.
        boolean scanned = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())
                    && Uri.fromFile(saved).equals(broadcast.getData());
        }
        assertTrue(scanned);
        assertEquals(app.getString(R.string.saved_to_camera_rendarel_jigsaw), ((TextView) ui.view("tv_path")).getText().toString());
        assertEquals(app.getString(R.string.go_to_edit), ((TextView) ui.view("tv_go")).getText().toString());
    }

    @Test
    public void templatesAreParsedPerSlotCount() {
        // Expected template counts for 2 to 9 slots, indexed by slots - 2: 2 slots have 3
        // templates, 5 slots have 2.
        int[] templates = {3, 3, 3, 2, 2, 2, 2, 2};
        for (int slots = 2; slots <= 9; slots++) {
            List<TemplateEntity> parsed = TemplateLoader.getInstance(app).getTemplates(TemplateTypeMapper.toTemplateType(slots));
            assertEquals(templates[slots - 2], parsed.size());
            for (TemplateEntity template : parsed) {
                assertEquals(slots, template.getSlotCount());
                // Points hold one "left,top,right,bottom" rectangle per slot, separated by ";", as
                // fractions; "0,0,0.5,1" passes, because 0 <= left < right <= 1 and 0 <= top <
                // bottom <= 1.
                String[] rects = template.getPoints().split(";");
                assertEquals(slots, rects.length);
                for (String rect : rects) {
                    String[] v = rect.split(",");
                    float[] f = {Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3])};
                    assertTrue(0 <= f[0] && f[0] < f[2] && f[2] <= 1 && 0 <= f[1] && f[1] < f[3] && f[3] <= 1);
                }
            }
        }
    }
}
