/*
 * Runs VideoCompressService on a seeded camera video. It checks the output file, the path written
 * back to the selected LocalMedia and the progress events posted on RxBus. compress() sets up the
 * emulated device and the shared SelectionConfig, and it subscribes to ProgressEvent before
 * starting the service so that no early event is missed. It then waits until a finished event
 * arrives.
 */
package com.rendarel.component.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rendarel.component.config.PictureSelector;
import com.rendarel.component.config.SelectionBuilder;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.testing.Api;
import com.rendarel.testing.Device;
import com.rendarel.testing.Ui;
import com.rendarel.util.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressServiceTest {

    /**
     * The list is copy-on-write because the RxBus subscriber may append to it from another thread
     * while the test thread polls it.
     */
    private final List<String> progress = new CopyOnWriteArrayList<>();

    /** Runs the service on a 1280x720 camera video of that length, until its finished event. */
    private LocalMedia compress(long durationMs) {
        Api.baseUrl();
        Device.install();
        Device.storageSpace(32L << 30, 12L << 30);
        File original = Device.addVideo("DCIM/Camera/VID_0001.mp4", durationMs, 1280, 720, 6000000);
        // The builder is created and dropped before selectedList is filled, so anything it sets on
        // the shared config happens first.
        new SelectionBuilder(PictureSelector.from((Activity) null), 8);
        LocalMedia media = new LocalMedia(original.getPath(), durationMs, 2, "video/mp4", 1280, 720);
        media.setSize(original.length());
        // The intent carries no extras, so the video reaches the service only through this shared
        // list.
        SelectionConfig.getInstance().selectedList.add(media);
        // Each event becomes "done" or its size as a string, so progress reads like "1", ...,
        // "done".
        RxBus.getDefault().toFlowable(ProgressEvent.class)
                .subscribe(e -> progress.add(e.isFinished() ? "done" : String.valueOf(e.getSize())));

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VideoCompressService.class);
        // This fails early if the manifest does not declare the service.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, directly on the test
        // thread.
        Robolectric.buildService(VideoCompressService.class, intent).create().startCommand(0, 1);
        assertTrue(new Ui().waitFor(() -> progress.contains("done"), 30000));
        return media;
    }

    @Test
    public void theServiceCompressesTheSelectedVideoAndPostsItsProgress() {
        LocalMedia media = compress(8000);
        File output = new File(Device.storage(), "RendaRel/video/VID_0001.mp4");
        // The expected length is 240 * 4166 + 128000 = 999840 + 128000 = 1127840 bytes for the 8 s
        // clip.
        assertEquals(240 * 4166 + 128000, output.length());
        assertEquals(output.getPath(), media.getZipedFilePath());
        assertEquals(output.length(), VideoInfoResolver.getInstance().resolveVideoInfo(media).getZipedFileSize());
        // The first tick reports size 1.
        assertEquals("1", progress.get(0));
    }

    @Test
    public void aVideoUnderOneSecondIsCompressedWithoutProgressTicks() {
        LocalMedia media = compress(800);
        assertEquals(new File(Device.storage(), "RendaRel/video/VID_0001.mp4").getPath(), media.getZipedFilePath());
        // For an 800 ms clip the finished event is the only one posted, with no size ticks before
        // it.
        assertEquals(Collections.singletonList("done"), progress);
    }
}
