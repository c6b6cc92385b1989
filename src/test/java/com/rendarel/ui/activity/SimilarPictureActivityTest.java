/*
 * Runs the similar-photo screen against planted pictures. The first test starts the scan from home
 * with RxJava's io scheduler swapped for a TestScheduler, so that the similar scan stays queued.
 * It cancels the first progress dialog, then resets the plugins, releases the queued work, and
 * checks grouping, the "keep the best" box and deletion. The second test fills the presenter's
 * list directly with 100 groups and deletes them all. tearDown resets the plugins after every test
 * so the io override does not leak into the next one.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.bean.SimilarPic;
import com.rendarel.model.event.LoadFinishEvent;
import com.rendarel.presenter.SimilarPhotoPresenter;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Similar photos from the home quick action: the scan, the groups, "keep the best", delete. */
@RunWith(RobolectricTestRunner.class)
public class SimilarPictureActivityTest {

    @After
    public void tearDown() {
        // Undoes setIoSchedulerHandler even when a test fails midway.
        RxJavaPlugins.reset();
    }

    /** The grid as the user sees it: "|" a date header, "x" a ticked photo, "o" an unticked one. */
    private static String rows(RecyclerView grid) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            // View type 0 is a date header; ticks are read from cb_check's selected state, not its
            // checked state.
            rows.append(grid.getAdapter().getItemViewType(i) == 0 ? "|" : row.findViewById(R.id.cb_check).isSelected() ? "x" : "o");
        }
        return rows.toString();
    }

    @Test
    public void groupsSimilarPhotosUpToTheLastAndDeletesAllButTheBest() {
        Api.baseUrl();
        Device.install();
        Device.storagePermission(true);
        // In hash order the single shot (scene 3) comes first, then the pair of scene 1, then the
        // pair of scene 2, whose group reaches the end of the sorted list.
        File[] pairs = {Device.addPicture("DCIM/Camera/A1.jpg", 1, 0, 800, 600),
                Device.addPicture("DCIM/Camera/A2.jpg", 1, 1, 800, 600),
                Device.addPicture("DCIM/Camera/B1.jpg", 2, 0, 800, 600),
                Device.addPicture("DCIM/Camera/B2.jpg", 2, 1, 800, 600)};
        File single = Device.addPicture("DCIM/Camera/C1.jpg", 3, 0, 800, 600);
        // Total bytes of the four paired photos; with the bytes of the pair photo left, it gives
        // the deleted size shown on the delete button.
        long pairBytes = 0;
        for (File f : pairs) {
            pairBytes += f.length();
        }
        // The io threads run until the videos are loaded; the similar scan that their load starts
        // waits until the user has opened the screen, so that it shows the scan.
        TestScheduler io = new TestScheduler();
        // Every io scheduler lookup returns the TestScheduler, so io work runs only when
        // triggerActions is called.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        boolean[] videosLoaded = {false};
        // The flag turns true on the LoadFinishEvent with id 1, and |= keeps it true.
        RxBus.getDefault().toFlowable(LoadFinishEvent.class).subscribe(e -> videosLoaded[0] |= e.getId() == 1);
        Application app = RuntimeEnvironment.getApplication();
        Ui ui = Ui.start(new Intent(app, MainActivity.class)).click("btn_home_start_scan");
        // Each poll runs the queued io work only until the videos are loaded, then stops, leaving
        // the similar scan queued.
        assertTrue(ui.waitFor(() -> {
            if (!videosLoaded[0]) {
                io.triggerActions();
            }
            return videosLoaded[0];
        }, 10000));
        assertEquals(5, MediaScanner.getInstance().getPhotoImages().size());
        ui.click("home_similar");
        // The progress dialog's maximum is 5, the number of photos; cancelling returns to
        // MainActivity.
        assertEquals(5, ((ProgressBar) ui.view("dialog_progress")).getMax());
        ui.click("dialog_cancel");
        assertTrue(ui.activity() instanceof MainActivity);

        // After the reset, triggerActions runs the queued scan, and settle(2500) gives it time to
        // finish.
        RxJavaPlugins.reset();
        io.triggerActions();
        ui.settle(2500).click("home_similar");
        RecyclerView grid = ui.view("rv_similar_pictures");
        ui.settle(1000).shot("similar-groups");
        // The single shot forms no group; each pair shows as a header, an unticked photo and a
        // ticked one.
        assertEquals("|ox|ox", rows(grid));
        TextView delete = ui.view("bt_delete_media");
        String selected = delete.getText().toString();
        // Unticking the box unticks every photo and disables delete; ticking rows 2 and 5 by hand
        // restores the ticks and the same label.
        ui.click("save_nice_pic");
        assertEquals("|oo|oo", rows(grid));
        assertFalse(delete.isEnabled());
        ui.clickItem("rv_similar_pictures", 2).clickItem("rv_similar_pictures", 5);
        assertEquals("|ox|ox", rows(grid));
        assertEquals(selected, delete.getText().toString());
        // Checking the box again re-applies the first selection; ticking row 1 then unchecks the
        // box, and checking it once more restores "|ox|ox".
        ui.click("save_nice_pic").clickItem("rv_similar_pictures", 1);
        assertEquals("|xx|ox", rows(grid));
        assertFalse(((CheckBox) ui.view("save_nice_pic")).isChecked());
        ui.click("save_nice_pic");
        assertEquals("|ox|ox", rows(grid));

        // the last group wholly ticked: its photos and its date header go
        ui.clickItem("rv_similar_pictures", 4);
        String toDelete = delete.getText().toString();
        ui.click("bt_delete_media").click("dialog_yes");
        ui.settle(1000).shot("similar-deleted");
        assertEquals("|o", rows(grid));
        long kept = 0;
        int left = 0;
        for (File f : pairs) {
            kept += f.exists() ? f.length() : 0;
            left += f.exists() ? 1 : 0;
        }
        // The label read before deletion equals the size of the deleted files, which is the pair
        // bytes minus those of the surviving pair photo.
        assertEquals(String.format(app.getString(R.string.DELETE_SELECTED_PHOTOS), FileUtils.fileSize(pairBytes - kept)), toDelete);
        assertTrue(single.exists() && left == 1);
        // The scanner is left with the single shot and one pair photo.
        assertEquals(2, MediaScanner.getInstance().getPhotoImages().size());
    }

    @Test
    public void deletesTheTickedPhotosOfManyGroups() {
        Device.install();
        Device.storagePermission(true);
        Ui ui = Ui.start(new Intent(RuntimeEnvironment.getApplication(), SimilarPictureActivity.class));
        // The presenter is read from the activity's private field "presenter" by reflection.
        SimilarPhotoPresenter presenter = ReflectionHelpers.getField(ui.activity(), "presenter");
        // 100 groups of two: more rows than one batch of the deletion's stream
        List<File> ticked = new ArrayList<>();
        for (int group = 0; group < 100; group++) {
            // A group is a header string followed by its SimilarPic entries; every photo added
            // also goes into ticked, whose files must all be gone afterwards.
            presenter.getSimilarPics().add("day " + group);
            for (int take = 0; take < 2; take++) {
                File photo = Device.addFile("DCIM/Camera/" + group + "-" + take + ".jpg", 100);
                presenter.getSimilarPics().add(new SimilarPic("scene " + group, photo.getAbsolutePath(), photo.length()));
                ticked.add(photo);
            }
        }
        // After deleteSelected and settle, the progress dialog is closed and the presenter's list
        // is empty.
        presenter.deleteSelected();
        ui.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(presenter.getSimilarPics().isEmpty());
        for (File photo : ticked) {
            assertFalse(photo.getName(), photo.exists());
        }
    }
}
