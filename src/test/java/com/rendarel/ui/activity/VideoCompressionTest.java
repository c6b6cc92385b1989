/*
 * Each test starts from the stub server, a mounted MediaStore, 32 GB of storage with 12 GB free,
 * and storage permission granted. Videos come from Device, which also serves their metadata,
 * extractor tracks and fake H.264 codecs. choose() stands in for a picker selection by putting a
 * LocalMedia into the shared SelectionConfig. compress() runs the compressor without any screen.
 * The tests then drive the screens through Ui and check shown sizes, the encoder's format, the
 * server log and the files left on storage.
 */
package com.rendarel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rendarel.R;
import com.rendarel.component.config.PictureSelector;
import com.rendarel.component.config.SelectionBuilder;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.component.videocompress.VideoCompressor;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.RealmUtils;
import com.rendarel.util.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Video compression from the hub: choosing a video, the compression screen and its levels,
 * compressing, the results (grids, preview, delete) and the summary.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressionTest {
    /**
     * original is the camera video, media is its picker entry, and output is the fixed path where
     * compression is expected to write.
     */
    private File original;
    private LocalMedia media;
    private File output;

    @Before
    public void setUp() {
        Api.baseUrl();
        Device.install();
        // The free space is reset to 12 GB for every test, because the picker test below narrows
        // it.
        Device.storageSpace(32L << 30, 12L << 30);
        Device.storagePermission(true);
        // The compressed file is expected under RendaRel/video with the original's name, which is
        // why choose() always names its video VID_0001.mp4.
        output = new File(Device.storage(), "RendaRel/video/VID_0001.mp4");
    }

    /** A camera video, chosen in the picker as mode 8 leaves it. */
    private void choose(long durationMs, int width, int height, int bitrate) {
        original = Device.addVideo("DCIM/Camera/VID_0001.mp4", durationMs, width, height, bitrate);
        // The builder is created only for its constructor's effect on the shared SelectionConfig
        // with mode 8; the returned object is discarded.
        new SelectionBuilder(PictureSelector.from((Activity) null), 8);
        media = new LocalMedia(original.getPath(), durationMs, 2, "video/mp4", width, height);
        // The size comes from the file on storage; for example, 8000 ms at 3,000,000 bps gives
        // 3,000,000 bytes.
        media.setSize(original.length());
        SelectionConfig.getInstance().selectedList.add(media);
    }

    private static String text(Ui ui, String id) {
        return ((TextView) ui.view(id)).getText().toString();
    }

    /**
     * Before the server writes its first line the log may not exist; returning "" then makes
     * split(...).length equal 1, so report counts still compare correctly.
     */
    private static String serverLog() throws Exception {
        return Api.LOG.exists() ? new String(Files.readAllBytes(Api.LOG.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static Ui start(Class<? extends Activity> screen) {
        return Ui.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void theHubsVideoPickerListsCompressibleVideosAndTakesOneToTheCompressionScreen() {
        // Of these four videos, only the two camera ones at 6 and 3 Mbps are expected in the list;
        // the WeiXin copy and the 800 kbps one are not.
        File first = Device.addVideo("DCIM/Camera/VID_0001.mp4", 8000, 1280, 720, 6000000);
        Device.addVideo("DCIM/Camera/VID_0002.mp4", 12000, 1280, 720, 3000000);
        Device.addVideo("WeiXin/VID_W.mp4", 8000, 1280, 720, 6000000);
        Device.addVideo("DCIM/Camera/VID_SLOW.mp4", 8000, 1280, 720, 800000);
        // Either compressible video fits in the free space, both together do not: the second
        // pick gets the first one's space back.
        Device.storageSpace(32L << 30, first.length() * 3 / 2);
        // StorageSpaceMonitor is a singleton that has already measured the old figures, so it must
        // re-read the narrowed space.
        StorageSpaceMonitor.getInstance().refresh();
        Ui ui = start(ChooseComressActivity.class);
        ui.click("tv_choose_video");
        // The list fills asynchronously, so the test polls for up to 10 s until it holds exactly
        // the two compressible videos.
        assertTrue(ui.waitFor(() -> ((RecyclerView) ui.view("rv_item")).getAdapter().getItemCount() == 2, 10000));

        ui.clickItem("rv_item", 0).clickItem("rv_item", 1);
        List<LocalMedia> selected = SelectionConfig.getInstance().selectedList;
        assertEquals(1, selected.size());
        ui.click("toolbar_ok");
        assertTrue(ui.waitForActivity(MediaZipActivity.class, 5000));
        // 6 Mbps for 8 s, or 3 Mbps for 12 s.
        String size = selected.get(0).getPath().equals(first.getPath()) ? "5.72 MB " : "4.29 MB ";
        // 6,000,000 bytes / 1,048,576 = 5.72 MB, and 12 s at 3 Mbps is 4,500,000 bytes / 1,048,576
        // = 4.29 MB. The trailing space is part of the shown text.
        assertEquals(size, text(ui, "tv_compress_video_usage"));
    }

    @Test
    public void theCompressionScreenOffersTheLevelsTheBitrateAllowsWithTheirEstimates() {
        choose(8000, 1280, 720, 3000000);
        Ui ui = start(MediaZipActivity.class);

        // 3 Mbps for 8 s is 3,000,000 bytes, and 3,000,000 / 1,048,576 = 2.86 MB.
        assertEquals("2.86 MB ", text(ui, "tv_compress_video_usage"));
        assertTrue(ui.view("tv_compress_low").isSelected());
        assertTrue(ui.view("tv_compress_high").isShown());
        assertNull(ui.find("tv_compress_ultra"));
        // The low level's estimate is 1,000,000 bytes / 1024 = 976.56 KB, which is 1 Mbps for 8 s.
        assertEquals("976.56 KB ", text(ui, "tv_compress_video_leftSize"));
        ui.click("tv_compress_high");
        // The high level's estimate is 2,000,000 bytes / 1,048,576 = 1.91 MB, which is 2 Mbps for
        // 8 s.
        assertEquals("1.91 MB ", text(ui, "tv_compress_video_leftSize"));
        assertTrue(ui.view("tv_compress_high").isSelected());
        ui.shot("video-compression-levels");
    }

    @Test
    public void compressingWritesTheVideoAtTheLevelsBitrateAndSizeReportsItAndShowsTheResults() throws Exception {
        choose(8000, 1920, 1080, 6000000);
        // This counts the report entries already in the shared log, since other tests in this JVM
        // may have written some.
        int reports = serverLog().split("type=1&").length;
        Ui ui = start(MediaZipActivity.class);
        ui.click("tv_compress_high");
        ui.click("tv_compress_start");
        assertNotNull(ui.find("dialog_progress"));
        assertTrue(ui.waitForActivity(ZipResultActivity.class, 30000));

        // H264Encoder.onConfigured records the last format the app configured, so this is what the
        // compressor asked the encoder for.
        MediaFormat encoded = Device.encoderFormat();
        assertEquals(1280, encoded.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(720, encoded.getInteger(MediaFormat.KEY_HEIGHT));
        // The fake encoder writes 2,000,000 / 8 / 30 = 8333 bytes per frame over 8000 ms × 30 fps
        // = 240 frames. The audio track is 128,000 / 8 × 8 s = 128,000 bytes.
        assertEquals(2000000, encoded.getInteger(MediaFormat.KEY_BIT_RATE));
        // 240 frames at 2 Mbps / 30 fps, and the 128 kbps audio copied.
        assertEquals(240 * 8333 + 128000, output.length());
        assertEquals(output.getPath(), media.getZipedFilePath());
        // The report is sent asynchronously, so the test waits up to 5 s for exactly one new
        // entry.
        assertTrue(ui.waitFor(() -> serverLog().split("type=1&").length == reports + 1, 5000));
        // size=6000000 is the original file's byte count: 6 Mbps for 8 s.
        assertTrue(serverLog().contains("type=1&num=1&size=6000000&"));
        ui.shot("video-zip-result");

        // A later run's end (as a photo run posts it) neither reports this one again nor reopens its results.
        Activity results = ui.activity();
        // An empty ProgressEvent on the shared bus imitates the end of another run; after the
        // settle, both the report count and the shown screen must be unchanged.
        RxBus.getDefault().post(ProgressEvent.build());
        ui.settle(1000);
        assertEquals(reports + 1, serverLog().split("type=1&").length);
        assertSame(results, ui.activity());
    }

    @Test
    public void cancelStopsTheCompressorAndLeaves() {
        choose(8000, 1920, 1080, 6000000);
        Ui ui = start(MediaZipActivity.class);
        ui.click("tv_compress_start");
        // Cancel is tapped straight after start, while the progress dialog is still up.
        ui.click("dialog_cancel");
        assertNull(ui.activity());
        // Two further seconds let any leftover background work run; no output file may appear, and
        // no screen may come back.
        ui.settle(2000);
        assertFalse(output.exists());
        assertNull(ui.activity());
    }

    /** The state VideoZipTask leaves: the compressed file, its size and path on the info and the media. */
    private void compress() throws Exception {
        choose(8000, 1920, 1080, 6000000);
        // The info is resolved from the LocalMedia, whose metadata the shadow
        // MediaMetadataRetriever supplies from addVideo.
        VideoInfo info = VideoInfoResolver.getInstance().resolveVideoInfo(media);
        String path = new VideoCompressor().compress(info);
        info.setZipedFileSize(new File(path).length());
        media.setZipedFilePath(path);
    }

    @Test
    public void theResultsPreviewBothFilesAndDeleteTheMarkedOriginal() throws Exception {
        compress();
        Ui ui = start(ZipResultActivity.class);
        // Nothing is marked yet, so the button offers 0 B.
        assertEquals("Delete the selected video (0 B)", text(ui, "bt_delete_media"));

        ui.clickIn("rv_new_media", 0, "iv_album_picture");
        assertTrue(ui.waitForActivity(VideoPreviewActivity.class, 3000));
        ViewPager pager = ui.view("vp_preview_video");
        assertEquals(0, pager.getCurrentItem());
        // Page 0 is the compressed file and page 1 the original, which the two VideoView paths
        // below confirm.
        assertEquals("After", pager.getAdapter().getPageTitle(0));
        List<Fragment> pages = ((VideoPreviewActivity) ui.activity()).getSupportFragmentManager().getFragments();
        assertEquals(output.getPath(), shadowOf((VideoView) pages.get(0).getView().findViewById(R.id.video_view)).getVideoPath());
        assertEquals(original.getPath(), shadowOf((VideoView) pages.get(1).getView().findViewById(R.id.video_view)).getVideoPath());
        ui.shot("video-preview");
        ui.back();

        ui.click("rl_select_before");
        ui.clickIn("rv_old_media", 0, "cb_check");
        // Marking the original adds its 6,000,000 bytes, shown as 5.72 MB.
        assertEquals("Delete the selected video (5.72 MB )", text(ui, "bt_delete_media"));
        ui.click("bt_delete_media").click("dialog_yes");
        assertTrue(ui.waitForActivity(ZipCompleteActivity.class, 3000));
        assertFalse(original.exists());
        assertTrue(output.exists());
        assertEquals("4.65", text(ui, "tv_complete_zip_num"));
        assertEquals("MB", text(ui, "tv_complete_zip_spec"));
        assertEquals("1 video compressed", text(ui, "tv_sum"));
        ui.shot("video-zip-complete");
    }

    @Test
    public void theSummaryRemembersAVideoWhenNothingWasDeleted() throws Exception {
        compress();
        Ui ui = start(ZipResultActivity.class);
        // The delete button stays enabled even with nothing marked; confirming it deletes no files
        // but still leads to the summary.
        assertTrue(ui.view("bt_delete_media").isEnabled());
        ui.click("bt_delete_media").click("dialog_yes");
        assertTrue(ui.waitForActivity(ZipCompleteActivity.class, 3000));
        assertEquals("0", text(ui, "tv_complete_zip_num"));
        assertEquals("1 video compressed", text(ui, "tv_sum"));
        assertTrue(original.exists() && output.exists());
        // RealmUtils.findAll gives a stream, and blockingFirst takes its first emission. One
        // VideoInfo must be stored, linking the kept original to its compressed copy.
        List<VideoInfo> remembered = RealmUtils.findAll(VideoInfo.class).blockingFirst();
        assertEquals(1, remembered.size());
        assertEquals(original.getPath(), remembered.get(0).getOriginalPath());
        assertEquals(output.getPath(), remembered.get(0).getZipedFilePath());
    }
}
