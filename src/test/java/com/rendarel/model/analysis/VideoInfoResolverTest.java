/*
 * Checks VideoInfoResolver and MediaScanner's video filtering on videos written to the test
 * device. setUp points the app at the stub API and installs the device before each test. The video
 * helper writes a file of a given duration, size and bitrate and wraps it in a LocalMedia. The
 * tests cover the compression level and target size chosen per bitrate and resolution, and the
 * fallback when no frame decodes. They also cover which videos the scanner keeps and how removing
 * one updates its folders.
 */
package com.rendarel.model.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.event.LoadFinishEvent;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The video rules: which videos may be compressed, the levels offered, target size and estimates. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoResolverTest {

    @Before
    public void setUp() {
        Api.baseUrl();
        Device.install();
    }

    /** A video as MediaLoader lists it from the MediaStore. */
    private static LocalMedia video(String path, long durationMs, int width, int height, int bitrate) {
        File file = Device.addVideo(path, durationMs, width, height, bitrate);
        // The size comes from the written file, so it matches what is on disk.
        LocalMedia media = new LocalMedia(file.getPath(), durationMs, 2, "video/mp4", width, height);
        media.setSize(file.length());
        return media;
    }

    @Test
    public void levelsFollowTheBitrateAndTheTargetSizeIsCappedAt720p() {
        VideoInfoResolver resolver = VideoInfoResolver.getInstance();
        LocalMedia ultra = video("DCIM/Camera/ultra.mp4", 8000, 1920, 1080, 6000000);
        VideoInfo info = resolver.resolveVideoInfo(ultra);
        // A 6 Mbps 1080p video gets type 16, and its target is capped to 1280×720.
        assertEquals(16, info.getVideoType());
        assertEquals(1280, info.getZipedWidth());
        assertEquals(720, info.getZipedHeight());
        assertEquals(6000000, info.getOriginalsize());
        // Estimates are bitrate × duration / 8. For 8 s: 1 Mbps gives 1,000,000 bytes, 2 Mbps
        // gives 2,000,000 and 4 Mbps gives 4,000,000.
        assertEquals(1000000, resolver.estimateZipSizeAtLowBitrate(ultra));
        assertEquals(2000000, resolver.estimateZipSizeAt2Mbps(ultra));
        assertEquals(4000000, resolver.estimateZipSizeAt4Mbps(ultra));
        info.setWillZipedType(15);
        // Choosing type 15 sets the zipped bitrate to 2 Mbps.
        assertEquals(2000000.0, info.getZipedBitRate(), 0);

        VideoInfo high = resolver.resolveVideoInfo(video("DCIM/Camera/high.mp4", 8000, 1080, 1920, 3000000));
        assertEquals(15, high.getVideoType());
        // A portrait 1080×1920 at 3 Mbps gets type 15, and the cap keeps its orientation:
        // 720×1280.
        assertEquals(720, high.getZipedWidth());
        assertEquals(1280, high.getZipedHeight());

        VideoInfo low = resolver.resolveVideoInfo(video("DCIM/Camera/low.mp4", 8000, 640, 480, 2500000));
        assertEquals(17, low.getVideoType());
        // A 640×480 video is below the cap, so its target size stays the same, and at 2.5 Mbps it
        // gets type 17 with a 1 Mbps target.
        assertEquals(640, low.getZipedWidth());
        assertEquals(480, low.getZipedHeight());
        assertEquals(1000000.0, low.getZipedBitRate(), 0);

        VideoInfo slow = resolver.resolveVideoInfo(video("DCIM/Camera/slow.mp4", 8000, 640, 480, 800000));
        // Here the 800,000 bps source gets 0.8 × 800,000 = 640,000 as its target.
        assertEquals(640000.0, slow.getZipedBitRate(), 0);
    }

    @Test
    public void aVideoWithoutADecodableFrameIsTakenAs720p() {
        File file = Device.addFile("DCIM/Camera/broken.mp4", 100000);
        // Width and height are passed as 0, so the resolver has no frame and no stored size to go
        // on.
        LocalMedia media = new LocalMedia(file.getPath(), 8000, 2, "video/mp4", 0, 0);
        media.setSize(file.length());
        VideoInfo info = VideoInfoResolver.getInstance().resolveVideoInfo(media);
        assertEquals(1280, info.getZipedWidth());
        assertEquals(720, info.getZipedHeight());
    }

    @Test
    public void onlyVideosOver1MbpsAnd20sOrShorterCanBeCompressedAndADeletedOneLeavesItsFolder() {
        LocalMediaFolder camera = new LocalMediaFolder();
        camera.setName("Camera");
        camera.setPath(new File(Device.storage(), "DCIM/Camera").getPath());
        List<LocalMedia> videos = camera.getImages();
        videos.add(video("DCIM/Camera/at1mbps.mp4", 8000, 1280, 720, 1000000));
        videos.add(video("DCIM/Camera/over1mbps.mp4", 8000, 1280, 720, 1100000));
        videos.add(video("DCIM/Camera/20s.mp4", 20000, 1280, 720, 2000000));
        videos.add(video("DCIM/Camera/21s.mp4", 21000, 1280, 720, 2000000));
        MediaScanner scanner = MediaScanner.getInstance();
        RxBus.getDefault().post(LoadFinishEvent.getInstance(1, new ArrayList<>(Collections.singletonList(camera))));
        // The scanner handles the event asynchronously, so the test polls until the filtered list
        // leads with the AllVideos folder.
        assertTrue(new Ui().waitFor(() -> scanner.getFilteredVideoFolders().size() > 0
                && "AllVideos".equals(scanner.getFilteredVideoFolders().get(0).getName()), 10000));
        List<String> names = new ArrayList<>();
        for (LocalMedia m : scanner.getFilteredVideoImages()) {
            names.add(new File(m.getPath()).getName());
        }
        // 1,000,000 bps is not over 1 Mbps and 21 s is over 20 s, so only over1mbps.mp4 and
        // 20s.mp4 remain, in insertion order.
        assertEquals(java.util.Arrays.asList("over1mbps.mp4", "20s.mp4"), names);

        // Deleting the original after its compression takes it from its own folder too.
        LocalMedia deleted = scanner.getFilteredVideoImages().get(0);
        scanner.removeMedia(deleted);
        // Index 1 is the Camera folder, after AllVideos at 0, in both the full and the filtered
        // lists.
        assertFalse(scanner.getVideoFolders().get(1).getImages().contains(deleted));
        assertFalse(scanner.getFilteredVideoFolders().get(1).getImages().contains(deleted));
        // The unfiltered list loses the removed video too, going from four to three.
        assertEquals(3, scanner.getVideoImages().size());
    }
}
