/*
 * Compresses three photos and exercises the result screen's marks and delete. The test snapshots
 * the shown photos first, then checks the initial state: only the copies list is built, all
 * originals are marked and the button reads 3. It checks the back-confirmation dialog, then
 * toggles marks on both lists and watches the button count. After the delete, each photo's
 * original and copy are checked on disk, and each original is checked in MediaScanner's list,
 * against the expected table.
 */
package com.rendarel.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.rendarel.R;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.ZipCompleteActivity;
import com.rendarel.ui.activity.ZipResultActivity;
import com.rendarel.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZipResultTest {

    @Test
    public void marksToggleAndDeleteRemovesTheMarkedOriginalsAndCopies() {
        PhotoFlow.phone();
        Ui ui = PhotoFlow.compressionScreen(PhotoFlow.photo(800, 600), PhotoFlow.photo(640, 480), PhotoFlow.photo(720, 540));
        ui.click("tv_compress_start");
        assertTrue(ui.waitForActivity(ZipResultActivity.class, 10000));
        // A copy of the list, so the paths stay available after the delete changes the shared one.
        List<PhotoInfo> shown = new ArrayList<>(ZipCandidates.getInstance().getPhotoInfos());
        assertEquals(3, shown.size());
        // The originals list is not created until rl_select_before is tapped, so find returns
        // null.
        assertNull(ui.find("rv_old_media"));
        assertEquals(3, ((RecyclerView) ui.view("rv_new_media")).getChildCount());
        // All originals start marked, hence the count of 3 on the button.
        assertTrue(((CheckBox) ui.view("cb_old_media")).isChecked());
        assertDeleteButton(ui, 3);

        ui.click("toolbar_back");
        // The leave dialog names the folder where the copies were written.
        assertTrue(PhotoFlow.text(ui, "dialog_message").contains(FileUtils.getImageDir()));
        ui.click("dialog_no");
        assertTrue(ui.activity() instanceof ZipResultActivity);

        // Photo 0 keeps its original, photo 1 its copy, photo 2 neither.
        ui.click("cb_new_media");
        // Marking all copies adds 3 to the 3 marked originals, giving 6.
        assertDeleteButton(ui, 6);
        ui.clickItem("rv_new_media", 1);
        ui.click("rl_select_before");
        ui.clickItem("rv_old_media", 0);
        assertFalse(((CheckBox) ui.view("cb_old_media")).isChecked());
        // 6 minus copy 1 minus original 0 leaves 4, and the select-all box clears once one
        // original is unmarked.
        assertDeleteButton(ui, 4);
        ui.click("bt_delete_media");
        ui.click("dialog_yes");
        assertTrue(ui.waitForActivity(ZipCompleteActivity.class, 5000));

        // For each photo, in order: whether the original remains, then whether the copy remains.
        boolean[][] left = {{true, false}, {false, true}, {false, false}};
        List<String> listed = new ArrayList<>();
        for (LocalMedia media : MediaScanner.getInstance().getPhotoImagesWithAll()) {
            listed.add(media.getPath());
        }
        for (int i = 0; i < 3; i++) {
            PhotoInfo info = shown.get(i);
            assertEquals(left[i][0], new File(info.getOriginalPath()).exists());
            // A deleted original must also drop out of MediaScanner's photo list, not just off the
            // disk.
            assertEquals(left[i][0], listed.contains(info.getOriginalPath()));
            assertEquals(left[i][1], new File(info.getZipedFilePath()).exists());
        }
    }

    /**
     * The button must be enabled and read DELETE_SELECTED_PHOTOS formatted with the current mark
     * count.
     */
    private static void assertDeleteButton(Ui ui, int marks) {
        assertTrue(ui.view("bt_delete_media").isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.DELETE_SELECTED_PHOTOS, marks),
                PhotoFlow.text(ui, "bt_delete_media"));
    }
}
