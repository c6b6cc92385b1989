/*
 * Compresses the first selected video on an IntentService worker and reports progress over RxBus.
 * onHandleIntent takes the first item of SelectionConfig's selected list and resolves its
 * VideoInfo. It then starts a once-per-second ProgressEvent ticker sized from the video's
 * duration, runs compressVideo synchronously and disposes the ticker. On success compressVideo
 * records the output size on the VideoInfo and the output path on the media, then posts a
 * ProgressEvent with no value; failures become toasts.
 */
package com.rendarel.component.videocompress;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoCompressService extends IntentService {

    String tag = "IntentServiceForVideoCompress";
    private List<LocalMedia> selectedMedia;

    public VideoCompressService() {
        super("VideoCompressService");
    }

    //在此方法内运行异步任务
    @Override
    protected void onHandleIntent(Intent intent) {
        // The selected list must hold at least one item, because get(0) throws otherwise; only
        // that first item is compressed.
        selectedMedia = SelectionConfig.getInstance().selectedList;
        VideoInfo videoInfo = VideoInfoResolver.getInstance().resolveVideoInfo(selectedMedia.get(0));
        // Emits 1, 2, ... once per second as progress. A 10000 ms video gives 10 - 1 = 9 ticks,
        // with values 1 to 9; a video under one second gives none. The ticks stop when the
        // compression ends, whatever its result.
        Disposable ticks = Observable.intervalRange(1, Math.max(selectedMedia.get(0).getDuration() / 1000L - 1, 0), 0, 1, TimeUnit.SECONDS)
                .compose(RxUtil.rxObservableSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        RxBus.getDefault().post(ProgressEvent.build(aLong.intValue()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        DebugUtil.e(throwable.getMessage());
                    }
                });

        compressVideo(videoInfo);
        ticks.dispose();

    }

    private void compressVideo(VideoInfo videoInfo) {
        try {
            VideoCompressor vc = new VideoCompressor();
            // Blocks until compress returns the output path; that file's length is read straight
            // away, and File.length gives 0 for a missing file.
            String destPath = vc.compress(videoInfo);
            long length = new File(destPath).length();
            videoInfo.setZipedFileSize(length);
            selectedMedia.get(0).setZipedFilePath(destPath);
            // Posted only after the size and path are stored, so listeners can read the path from
            // the selected media.
            RxBus.getDefault().post(ProgressEvent.build());
        } catch (Exception e) {
            // Exceptions and other Throwables reach the user as a toast.
            showToast(e.getMessage());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            showToast(throwable.getMessage());
        }
    }

    /**
     * Posting to the main looper runs the toast on the main thread instead of the service's worker
     * thread.
     */
    private void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
