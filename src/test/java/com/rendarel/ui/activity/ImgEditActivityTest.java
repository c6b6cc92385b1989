/*
 * Drives the image-edit hub and its crop, filter, adjust and text tools through Robolectric, on
 * pictures planted by the test helpers, and checks both what each screen shows and the bytes
 * written to the hub's working copy. openTool opens the hub, records its working path in the
 * shared working field, then clicks a tool. okBackInHub must come after openTool, since it decodes
 * that same path once OK has returned to the hub. The last two tests call ImageCropActivity and
 * ImageEditor directly, without the hub.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.rendarel.R;
import com.rendarel.component.imgedit.ImageEditor;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The edit hub and its four tools, each run as the app joins them, on a 640x480 camera picture. */
@RunWith(RobolectricTestRunner.class)
public class ImgEditActivityTest {

    /** The working copy of the hub, opened on a camera picture. */
    private String working;

    /**
     * Reads editedPath while the hub is still the current activity, so the cast holds; every later
     * okBackInHub call decodes exactly this path.
     */
    private Ui openTool(String tool) {
        Ui ui = EditPhone.editHub();
        working = ((ImgEditActivity) ui.activity()).editedPath;
        return ui.click(tool);
    }

    /** OK in a tool: back in the hub, the working copy as written. */
    private Bitmap okBackInHub(Ui ui) {
        ui.click("toolbar_yes");
        assertTrue(ui.waitForActivity(ImgEditActivity.class, 3000));
        return EditPhone.decode(working);
    }

    /**
     * The double cast assumes the ImageView holds a BitmapDrawable, so a test fails with
     * ClassCastException rather than an assertion if it holds any other drawable.
     */
    private static Bitmap shown(Ui ui, String imageView) {
        return ((BitmapDrawable) ((ImageView) ui.view(imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void hubFromThePickerShowsAWorkingCopyComparesAndSavesIntoTheEditFolder() throws Exception {
        Ui ui = EditPhone.mainScreen(2);
        ui.click("home_corp");
        ui.clickItem("rv_item", 0);
        // The hub sets editedPath only after opening, so the test polls for it for up to 5000 ms
        // before using it.
        assertTrue(ui.waitFor(() -> ((ImgEditActivity) ui.activity()).editedPath != null, 5000));
        File copy = new File(((ImgEditActivity) ui.activity()).editedPath);
        // The working copy lives in RendaRel/temp under storage, and the hub shows it at the
        // camera picture's full 640-pixel width.
        assertEquals(new File(Device.storage(), "RendaRel/temp"), copy.getParentFile());
        assertEquals(640, shown(ui, "iv_edit").getWidth());

        // Holding iv_bt swaps the edited view for the original (iv_edit_old); releasing swaps it
        // back.
        ui.hold("iv_bt", true);
        assertNotNull(ui.find("iv_edit_old"));
        assertNull(ui.find("iv_edit"));
        ui.hold("iv_bt", false);
        assertNull(ui.find("iv_edit_old"));

        String[] tools = {"bt_crop", "bt_fitter", "bt_adjust", "bt_text"};
        Class<?>[] screens = {ImageCropActivity.class, ImageFilterActivity.class, EnhanceActivity.class, AddTextActivity.class};
        for (int i = 0; i < tools.length; i++) {
            // performClick plus getNextStartedActivity captures each tool's intent without running
            // the tool; every tool receives the working copy's path as the intent action.
            ui.view(tools[i]).performClick();
            Intent tool = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), tool.getComponent().getClassName());
            assertEquals(copy.getPath(), tool.getAction());
            ui.settle();
        }

        // OK copies the working copy byte for byte into RendaRel/edit under the same name, and the
        // completion screen gets the copy's path as its action.
        ui.click("toolbar_ok");
        assertTrue(ui.waitForActivity(EditcompleteActivity.class, 3000));
        File saved = new File(Device.storage(), "RendaRel/edit/" + copy.getName());
        assertArrayEquals(Files.readAllBytes(copy.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(copy.getPath(), ui.activity().getIntent().getAction());
    }

    @Test
    public void aPictureThatWillNotDecodeClosesTheHub() {
        // With no planted pictures, a 40000-byte file that is not a picture is opened; the hub
        // closes itself and its toast names the path.
        EditPhone.pictures(0);
        File broken = Device.addFile("DCIM/Camera/IMG_broken.jpg", 40000);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), ImgEditActivity.class).setAction(broken.getPath()));
        assertTrue(ui.waitFor(() -> ui.activity() == null, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(broken.getPath()));
    }

    @Test
    public void cropAtOneToOneWritesASquareThatTheHubShows() {
        Ui ui = openTool("bt_crop");
        // Item 1 is 1:1, so the 640x480 picture becomes 480x480, the largest centred square.
        ui.clickItem("rc_img_crop", 1);
        Bitmap written = okBackInHub(ui);
        assertEquals(480, written.getWidth());
        assertEquals(480, written.getHeight());
        assertEquals(480, shown(ui, "iv_edit").getWidth());
    }

    @Test
    public void blackAndWhiteFilterWritesAGreyPictureThatTheHubShows() {
        Ui ui = openTool("bt_fitter");
        // Item 2 is black and white; the chosen tile is marked with filter_color2, and holding
        // iv_bt hides the filtered view jmv_filter.
        ui.clickItem("rc_filter", 2);
        View tile = ui.view("rl_item_fillter");
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.filter_color2),
                ((ColorDrawable) tile.getBackground()).getColor());
        ui.hold("iv_bt", true);
        assertNull(ui.find("jmv_filter"));
        ui.hold("iv_bt", false);
        ui.shot("filter-bw");
        int c = okBackInHub(ui).getPixel(320, 240);
        // Grey means all three channels lie within 3 of each other at the centre pixel, and the
        // hub shows the same pixel within 3.
        assertTrue(Math.abs(Color.red(c) - Color.green(c)) <= 3 && Math.abs(Color.green(c) - Color.blue(c)) <= 3);
        assertTrue(EditPhone.near(c, shown(ui, "iv_edit").getPixel(320, 240), 3));
    }

    @Test
    public void brightnessSlideWritesABrighterPictureAndTabsKeepTheirValues() {
        Ui ui = openTool("bt_adjust");
        double before = EditPhone.brightness(EditPhone.decode(working));
        SeekBar slider = ui.view("sb_enhance");
        // Drags to 90% of the slider's width; the resulting progress must exceed 200.
        ui.drag(slider, slider.getWidth() * 0.9f, 1, slider.getWidth() * 0.9f, 1);
        int brightness = slider.getProgress();
        assertTrue(brightness > 200);
        ui.click("contrast");
        // The contrast tab starts at 128, and going back with bluegrey restores the value set
        // before, so each tab keeps its own slider value.
        assertEquals(128, slider.getProgress());
        ui.settle(900);
        ui.click("bluegrey");
        assertEquals(brightness, slider.getProgress());
        ui.settle(900);
        // The written picture's brightness must rise by more than 40 over the copy read before the
        // slide.
        assertTrue(EditPhone.brightness(okBackInHub(ui)) > before + 40);
    }

    @Test
    public void addTextRefusesEmptyTextAndDrawsTheMovedRedTextIntoThePicture() {
        Ui ui = openTool("bt_text");
        ViewGroup frame = ui.view("fl_img");
        // OK on empty text only raises the Text_Null toast; the text "Hello" is then added with
        // font 2 and colour item 4, the red that redPixels counts.
        ui.click("bt_addtext").tap("ok");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Text_Null), ShadowToast.getTextOfLatestToast());
        ui.click("bt_addtext").type("Hello").tap("ok");
        ui.click("bt_font").click("tv_font2");
        ui.click("bt_color").clickItem("rc_color", 4);
        // the text sits centred at (150, 100) of the picture; a drag moves it to (450, 350)
        ui.drag(frame.getChildAt(0), 150, 100, 450, 350);
        Bitmap written = okBackInHub(ui);
        // The region around the drop point (450, 350) must hold more than 50 red pixels, and the
        // region around the old spot (150, 100) none.
        assertTrue(redPixels(written, 350, 300, 550, 400) > 50);
        assertEquals(0, redPixels(written, 50, 50, 250, 150));
    }

    @Test
    public void cropRatiosFrameTheLargestCentredPartOfThatShape() {
        // Ratios run against one planted picture opened straight in the crop screen; item 0, free,
        // needs no click.
        EditPhone.pictures(1);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
                .setAction(EditPhone.pictures.get(0).getPath()));
        ImageCropActivity crop = ui.activity();
        // free (the whole 640x480 picture), 1:1, 2:3, 3:2, 3:4, 4:3, 9:16, 16:9
        int[][] sizes = {{640, 480}, {480, 480}, {320, 480}, {640, 427}, {360, 480}, {640, 480}, {270, 480}, {640, 360}};
        for (int i = 0; i < sizes.length; i++) {
            if (i > 0) {
                ui.clickItem("rc_img_crop", i);
            }
            Bitmap cropped = crop.cropmageView.getCroppedImage();
            assertArrayEquals("ratio " + i, sizes[i], new int[]{cropped.getWidth(), cropped.getHeight()});
        }
    }

    @Test
    public void imageEditorAtItsNeutralValuesLeavesThePictureUnchanged() {
        // A 64x48 picture is run through ImageEditor at its default brightness; every pixel must
        // stay within 1 per channel of the input.
        Bitmap picture = EditPhone.decode(Device.addPicture("DCIM/Camera/IMG_3001.jpg", 3, 0, 64, 48).getPath());
        ImageEditor editor = new ImageEditor(picture);
        Bitmap neutral = editor.adjustBitmap(ImageEditor.MODE_BRIGHTNESS);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                assertTrue(EditPhone.near(picture.getPixel(x, y), neutral.getPixel(x, y), 1));
            }
        }
        // Saturation 0 must give grey, so red and blue at (5, 5) agree within 1.
        editor.setSaturation(0);
        int grey = editor.adjustBitmap(ImageEditor.MODE_SATURATION).getPixel(5, 5);
        assertEquals(Color.red(grey), Color.blue(grey), 1);
    }

    /**
     * Counts pixels in the half-open rectangle [left, right) x [top, bottom) whose channels each
     * lie within 23 of 0xe5, 0x33, 0x33.
     */
    private static int redPixels(Bitmap b, int left, int top, int right, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int c = b.getPixel(x, y);
                if (Math.abs(Color.red(c) - 0xe5) < 24 && Math.abs(Color.green(c) - 0x33) < 24 && Math.abs(Color.blue(c) - 0x33) < 24) {
                    n++;
                }
            }
        }
        return n;
    }
}
