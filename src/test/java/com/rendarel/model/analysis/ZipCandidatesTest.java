/*
 * Checks calculateZipSize on four photos. One photo is first recorded through RealmUtils as
 * already stored, and the test waits for the emitted total. It then expects only the photos of
 * 102401 and 30721 bytes to count, each at half its size. The 30720-byte photo and the recorded
 * one add nothing, and the caller's list keeps all four entries.
 */
package com.rendarel.model.analysis;

import static org.junit.Assert.assertEquals;

import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.testing.Ui;
import com.rendarel.util.RealmUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZipCandidatesTest {

    @Test
    public void photosOver30KbCountAtHalfTheirSizeAndRecordedPhotosAreSkipped() {
        // Recording done.jpg's path is what keeps its 500000 bytes out of every expected figure
        // below.
        RealmUtils.addData(new PhotoInfo("/sdcard/DCIM/done.jpg", "/sdcard/RendaRel/image/done.jpg"));
        // 30720 bytes is exactly 30 × 1024, so b.jpg sits on the boundary and c.jpg is one byte
        // over it.
        List<LocalMedia> photos = new ArrayList<>(Arrays.asList(photo("/sdcard/DCIM/a.jpg", 102401),
                photo("/sdcard/DCIM/b.jpg", 30720), photo("/sdcard/DCIM/done.jpg", 500000),
                photo("/sdcard/DCIM/c.jpg", 30721)));
        // -1 means nothing has been emitted yet, since a total is never negative; it lets the wait
        // below tell delivery apart.
        long[] total = {-1};
        ZipCandidates.getInstance().calculateZipSize(photos).subscribe(size -> total[0] = size);
        // Runs the main looper until the subscription delivers. If five seconds pass first, total
        // stays -1 and the asserts fail.
        new Ui().waitFor(() -> total[0] >= 0, 5000);

        // Integer halves: 51200 + 15360 = 66560.
        assertEquals(102401 / 2 + 30721 / 2, total[0]);
        assertEquals(102401 / 2 + 30721 / 2, ZipCandidates.getInstance().getZipTotalSize());
        assertEquals(2, ZipCandidates.getInstance().getZipCount());
        // The caller's list, which a picker may be showing, stays whole.
        assertEquals(4, photos.size());
    }

    private static LocalMedia photo(String path, long size) {
        LocalMedia media = new LocalMedia(path, 0, 1, "image/jpeg", 800, 600);
        media.setSize(size);
        return media;
    }
}
