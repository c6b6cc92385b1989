/*
 * Walks the photo picker opened from the compression hub. It presses OK with nothing chosen, taps
 * single photos, uses select-all and deselect-all, and finally presses OK with one photo chosen.
 * The tv_select_num badge shows the count and is removed when nothing is selected. After OK, the
 * shared SelectionConfig holds exactly the chosen photo.
 */
package com.rendarel.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rendarel.R;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.MediaZipActivity;
import com.rendarel.ui.activity.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotosTest {

    @Test
    public void tapsAndSelectAllMoveTheBadgeAndOkNeedsOnePhoto() {
        PhotoFlow.phone();
        File a = PhotoFlow.photo(800, 600);
        File b = PhotoFlow.photo(640, 480);
        PhotoFlow.photo(640, 480);
        Ui ui = PhotoFlow.picker(PhotoFlow.hub());

        // With no photo chosen, OK shows the minimum-of-one toast and the picker stays open.
        ui.click("toolbar_ok");
        assertEquals(string(R.string.picture_min_video_one), ShadowToast.getTextOfLatestToast());
        assertTrue(ui.activity() instanceof PictureSelectorActivity);

        PhotoFlow.tap(ui, a);
        assertEquals("1", PhotoFlow.text(ui, "tv_select_num"));
        // A second tap on the same photo deselects it. At zero the badge view is gone entirely
        // rather than showing 0.
        PhotoFlow.tap(ui, a);
        assertNull(ui.find("tv_select_num"));

        // Select all picks all three photos and switches the label to Deselect_All. A second click
        // clears them and restores Select_All.
        ui.click("tv_select");
        assertEquals("3", PhotoFlow.text(ui, "tv_select_num"));
        assertEquals(string(R.string.Deselect_All), PhotoFlow.text(ui, "tv_select"));
        ui.click("tv_select");
        assertNull(ui.find("tv_select_num"));
        assertEquals(string(R.string.Select_All), PhotoFlow.text(ui, "tv_select"));

        // Only b ends up chosen, because the select-all round left nothing selected.
        PhotoFlow.tap(ui, b);
        ui.click("toolbar_ok");
        assertTrue(ui.waitForActivity(MediaZipActivity.class, 5000));
        assertEquals(1, SelectionConfig.getInstance().selectedList.size());
        assertEquals(b.getAbsolutePath(), SelectionConfig.getInstance().selectedList.get(0).getPath());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
