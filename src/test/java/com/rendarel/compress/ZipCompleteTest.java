/*
 * Compresses four photos, deletes a chosen mix of originals and copies from the result screen, and
 * checks the completion summary. Sizes are read before the delete, because the files are gone
 * afterwards. It then checks the freed-space figure, the count of kept copies and the Realm record
 * of untouched photos. Finally it checks which picker mode each of the two follow-up buttons sets.
 */
package com.rendarel.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendarel.R;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.testing.Ui;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.ui.activity.ZipCompleteActivity;
import com.rendarel.ui.activity.ZipResultActivity;
import com.rendarel.util.RealmUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZipCompleteTest {

    @Test
    public void theSummaryCountsFreedBytesAndKeptCopiesAndRecordsUntouchedPhotos() {
        PhotoFlow.phone();
        Ui ui = PhotoFlow.compressionScreen(PhotoFlow.photo(800, 600), PhotoFlow.photo(640, 480),
                PhotoFlow.photo(720, 540), PhotoFlow.photo(640, 480));
        ui.click("tv_compress_start");
        assertTrue(ui.waitForActivity(ZipResultActivity.class, 10000));
        List<PhotoInfo> infos = ZipCandidates.getInstance().getPhotoInfos();
        // Read now because these files are deleted by the later tap on dialog_yes.
        long original1 = new File(infos.get(1).getOriginalPath()).length();
        long copy1 = new File(infos.get(1).getZipedFilePath()).length();
        long original2 = new File(infos.get(2).getOriginalPath()).length();
        // Photo 0 loses its copy, photo 1 its original, photo 2 both, photo 3 nothing.
        ui.click("rl_select_before");
        // Originals start marked, so these taps unmark originals 0 and 3 and leave 1 and 2 to be
        // deleted.
        ui.clickItem("rv_old_media", 0).clickItem("rv_old_media", 3);
        // Copies start unmarked, so these taps mark copies 0 and 2 for deletion.
        ui.clickItem("rv_new_media", 0).clickItem("rv_new_media", 2);
        ui.click("bt_delete_media").click("dialog_yes");
        assertTrue(ui.waitForActivity(ZipCompleteActivity.class, 5000));

        // Freed: original minus copy where only the original went, the whole original where both went.
        long freed = original1 - copy1 + original2;
        // Shown in KB with up to two decimals. For example, 51234 freed bytes is 51234 / 1024 =
        // 50.033…, shown as "50.03".
        assertEquals(new DecimalFormat("#,##0.##").format(freed / 1024.0), PhotoFlow.text(ui, "tv_complete_zip_num"));
        assertEquals("KB", PhotoFlow.text(ui, "tv_complete_zip_spec"));
        // Two photos, 1 and 3, still have their compressed copy.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Compress_sum_photo, 2),
                PhotoFlow.text(ui, "tv_sum"));
        // blockingFirst waits for the first result of the Realm query.
        List<PhotoInfo> recorded = RealmUtils.findAll(PhotoInfo.class).blockingFirst();
        assertEquals(1, recorded.size());
        // Only photo 3 kept both files, and it is the only one recorded.
        assertEquals(infos.get(3).getOriginalPath(), recorded.get(0).getOriginalPath());

        ui.click("ll_complete_next_one");
        assertTrue(ui.waitForActivity(PictureSelectorActivity.class, 5000));
        // The next-one button opens the picker with request code 6, while compressing others uses
        // 8.
        assertEquals(6, SelectionConfig.getInstance().requestCode);
        ui.back();
        assertTrue(ui.activity() instanceof ZipCompleteActivity);
        ui.click("ll_complete_compress_other");
        assertTrue(ui.waitForActivity(PictureSelectorActivity.class, 5000));
        assertEquals(8, SelectionConfig.getInstance().requestCode);
    }
}
