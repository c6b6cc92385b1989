/*
 * Drives the picture selector in collage mode over planted pictures in two folders. The first test
 * limits the free storage so that only three pictures fit. It walks the folder list, picking and
 * its space dialog, the preview's add button, removal from the bottom strip, the minimum-count
 * toast and the way back home. The second test checks the nine-picture cap.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The picture selector in collage mode (5), opened from the home screen's collage action. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the adapter's item count, which also counts rows not laid out.
     */
    private static int rows(Ui ui, String list) {
        return ((RecyclerView) ui.view(list)).getAdapter().getItemCount();
    }

    private static String text(Ui ui, String id) {
        return ((TextView) ui.view(id)).getText().toString();
    }

    @Test
    public void foldersPicksPreviewStripBudgetAndBack() {
        EditPhone.pictures(3);
        File trip = Device.addPicture("Pictures/Trip/IMG_2001.jpg", 7, 0, 640, 480);
        // Sums the sizes of all four pictures and finds the smallest one, for the free-space
        // budget below.
        long all = trip.length(), smallest = trip.length();
        for (File picture : EditPhone.pictures) {
            all += picture.length();
            smallest = Math.min(smallest, picture.length());
        }
        // any three pictures fit in the free space, all four do not
        Device.storageSpace(32L << 30, all - smallest / 2);
        // The monitor reads the free space again so that it sees the new figure.
        StorageSpaceMonitor.getInstance().refresh();
        Ui ui = Ui.start(new Intent(app, MainActivity.class));
        ui.click("home_grid");
        assertTrue(ui.activity() instanceof PictureSelectorActivity);
        assertEquals(4, rows(ui, "rv_item"));

        // The toolbar icon opens the folder list; folder 2 holds only the Trip picture, and folder
        // 0 shows all four again.
        ui.click("iv_toolbar_icon");
        assertEquals(3, rows(ui, "folder_list"));
        ui.clickItem("folder_list", 2);
        assertEquals("Trip", text(ui, "toolbar_title"));
        assertEquals(1, rows(ui, "rv_item"));
        ui.click("iv_toolbar_icon").clickItem("folder_list", 0);
        assertEquals(4, rows(ui, "rv_item"));

        ui.clickItem("rv_item", 0).clickItem("rv_item", 1).clickItem("rv_item", 2);
        assertEquals(app.getString(R.string.Current_selected_num, 3), text(ui, "tv_sum_img"));
        // A fourth pick exceeds the space budget and shows a dialog instead of being added.
        ui.clickItem("rv_item", 3);
        assertEquals(app.getString(R.string.space_is_insufficient_photo), text(ui, "dialog_message"));
        ui.click("dialog_know");
        // Unpicking item 1 and then picking item 3 keeps three pictures selected.
        ui.clickItem("rv_item", 1).clickItem("rv_item", 3);
        assertEquals(3, rows(ui, "rc_sum_img"));

        RecyclerView grid = ui.view("rv_item");
        // The preview opened on item 1 reads "2/4", and its add button raises the count to four.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_album_preview).performClick();
        ui.settle();
        assertEquals("2/4", text(ui, "toolbar_title"));
        ui.click("bt_add");
        assertEquals(app.getString(R.string.Current_selected_num, 4), text(ui, "tv_sum_img"));
        ui.back();
        assertTrue(ui.find("uvp_imgpage") == null && ui.find("rv_item") != null);

        // Each click on strip entry 0 removes it, so three clicks leave one picture, too few for a
        // collage.
        ui.clickItem("rc_sum_img", 0).clickItem("rc_sum_img", 0).clickItem("rc_sum_img", 0);
        assertEquals(1, rows(ui, "rc_sum_img"));
        ui.click("bt_jigsaw");
        assertEquals(app.getString(R.string.picture_min_video_two), ShadowToast.getTextOfLatestToast());
        assertTrue(ui.activity() instanceof PictureSelectorActivity);

        // A null folder list, which the folder adapter takes, opens as no folders.
        ((PictureSelectorActivity) ui.activity()).bindFolders(null);
        ui.click("iv_toolbar_icon");
        assertEquals(0, rows(ui, "folder_list"));
        // Closes the folder list again before back, which returns to MainActivity.
        ui.click("iv_toolbar_icon");
        ui.back();
        assertTrue(ui.waitForActivity(MainActivity.class, 3000));
    }

    @Test
    public void aCollageTakesAtMostNinePictures() {
        // Ten planted pictures; the tenth pick shows the cap of 9 in a dialog and leaves the strip
        // at nine.
        Ui ui = EditPhone.mainScreen(10);
        ui.click("home_grid");
        for (int i = 0; i < 9; i++) {
            ui.clickItem("rv_item", i);
        }
        assertEquals(9, rows(ui, "rc_sum_img"));
        ui.clickItem("rv_item", 9);
        assertEquals(app.getString(R.string.picture_message_max_num_picture, 9), text(ui, "dialog_message"));
        ui.click("dialog_know");
        assertEquals(9, rows(ui, "rc_sum_img"));
    }
}
