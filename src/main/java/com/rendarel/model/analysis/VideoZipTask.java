/*
 * Compresses the first selected video behind a progress dialog and reports the elapsed time
 * through the data source. startZip runs three things together: a listener for the finished
 * ProgressEvent that opens the next screen, the compression itself on the RxUtil schedulers, and a
 * once-a-second timer that posts simulated progress for about the video's length. When that timer
 * ends, a second timer polls the compressor for a few seconds. If compression has still not
 * started, it reports -1, shows a yes-or-no dialog and stops the compressor on yes. The fields
 * hold the shared compressor, the cancel flag and the disposables that the callbacks end.
 */
package com.rendarel.model.analysis;

import android.content.Intent;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.component.videocompress.VideoCompressor;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.MediaZipActivity;
import com.rendarel.ui.activity.ZipResultActivity;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;
import com.rendarel.util.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * @ 功能描述: 视频压缩
 */

public class VideoZipTask {
    /**
     * Set on cancel; checked after compress returns to suppress the finished event.
     */
    private boolean cancelled;
    private List<LocalMedia> selectedMedia;
    private VideoCompressor compressor;
    private Disposable compressDisposable;
    private Disposable progressDisposable;
    private Disposable finishDisposable;

    public void startZip(final MediaZipActivity activity, final DataSource dataSource) {
        final long start = System.currentTimeMillis();

        // The selection must hold at least one video; only the first is compressed, timed and
        // reported.
        selectedMedia = SelectionConfig.getInstance().selectedList;

        finishDisposable = RxBus.getDefault().toDefaultFlowable(ProgressEvent.class, new Consumer<ProgressEvent>() {
            @Override
            public void accept(@NonNull ProgressEvent progressEvent) throws Exception {
                // A finished event ends the subscription, also when the screen has left. It leads
                // to the result screen, with the elapsed time reported, when compression ran to the
                // end. When the compressor was stopped, it leads to the main screen, with 0
                // reported as the time.
                if (progressEvent.isFinished()) {
                    finishDisposable.dispose();
                }
                if (progressEvent.isFinished() && !activity.isFinishing()) {
                    if (!compressor.stopped) {
                        // Counted from the start of startZip, so dialog setup is included.
                        long duration = System.currentTimeMillis() - start;
                        reportZipResult(dataSource, duration);
                        activity.startActivity(new Intent(activity, ZipResultActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        reportZipResult(dataSource, 0);
                    }
                }
            }
        });

        // Cancelling marks the task cancelled before stopping the compressor, stops listening for
        // the finished event, and ends the simulated progress so no more ticks are posted.
        OnConfirmListener listener = new OnConfirmListener() {
            @Override
            public void onConfirm(boolean choice) {
                // The choice argument is not read; any confirmation cancels.
                MobclickAgent.onEvent(activity, "10037");
                cancelled = true;
                finishDisposable.dispose();
                compressor.stop();
                if (!progressDisposable.isDisposed()) {
                    progressDisposable.dispose();
                }
                activity.finish();
            }
        };
        // Dialog length is the duration divided by 1000, e.g. 65400 gives 65.
        DialogUtil.showProgressDialog(activity, null, listener, (int) (selectedMedia.get(0).getDuration() / 1000), DialogUtil.Style.blue);

        compressor = new VideoCompressor();

        // Taken from the resolver cache when present, so the zipped size set below lands on the
        // cached object.
        VideoInfo info = VideoInfoResolver.getInstance().resolveVideoInfo(selectedMedia.get(0));
        // One less than the whole seconds: a duration of 30000 gives 29 progress ticks.
        final long waitSeconds = selectedMedia.get(0).getDuration() / 1000 - 1;
        compressDisposable = Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) {
                try {
                    // compress blocks until done and returns the output path; that file's length
                    // becomes the zipped size.
                    String newPath = compressor.compress(info);
                    File file = new File(newPath);
                    info.setZipedFileSize(file.length());
                    selectedMedia.get(0).setZipedFilePath(newPath);
                    e.onNext(newPath);
                    // After a cancel the finished listener is already disposed and the screen
                    // closed, so no event is posted.
                    if (!cancelled) {
                        RxBus.getDefault().post(ProgressEvent.build());
                    }
                } catch (Exception exception) {
                    // Exceptions are rewrapped keeping only their message; other throwables pass
                    // through unchanged.
                    e.onError(new Throwable(exception.getMessage()));
                } catch (Throwable throwable) {
                    e.onError(throwable);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .compose(RxUtil.rxFlowableSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // Any compression failure goes to the compressor's own handler; the
                        // success consumer is empty because results are stored inside subscribe.
                        compressor.handleCompressError();
                    }
                });

        // Emits 1 up to the count, one per second, starting at once; the count is at least 2, so a
        // duration of 2000 (waitSeconds 1) still ticks 1 and 2.
        progressDisposable = Observable.intervalRange(1, waitSeconds < 2 ? 2 : waitSeconds, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtil.<Long>rxObservableSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Ticks are time-based progress for the dialog, not read from the
                        // compressor.
                        RxBus.getDefault().post(ProgressEvent.build(aLong.intValue()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    private Disposable checkDisposable;

                    @Override
                    public void run() throws Exception {
                        // Runs when the simulated progress ends. It polls once a second for 5
                        // ticks, or waitSeconds when that is larger, and stops as soon as the
                        // compressor reports it has started.
                        checkDisposable = Observable.intervalRange(0, waitSeconds < 5 ? 5 : waitSeconds, 0, 1, TimeUnit.SECONDS)
                                .compose(RxUtil.<Long>rxObservableSchedulerHelper())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long aLong) throws Exception {
                                        DebugUtil.e("检测压缩状态 ： " + aLong);
                                        if (compressor.isCompressStarted()) {
                                            if (!checkDisposable.isDisposed()) {
                                                checkDisposable.dispose();
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                        DebugUtil.e("检测压缩出错 ： " + throwable.getMessage());
                                        // An error while polling reports -1 as the time and shows
                                        // the dialog; yes stops the compressor.
                                        reportZipResult(dataSource, -1);
                                        DialogUtil.showYesOrNoDialog(activity,
                                                App.getStringById(R.string.The_video_compression_process_goes_wrong_whether_it_goes_on),
                                                App.getStringById(R.string.YES),
                                                App.getStringById(R.string.NO),
                                                false, new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm(boolean choice) {
                                                        if (choice) {
                                                            compressor.stop();
                                                        }
                                                    }
                                                });
                                        if (!checkDisposable.isDisposed()) {
                                            checkDisposable.dispose();
                                        }
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        DebugUtil.e("检测压缩状态超时");
                                        // On timeout, only a compressor that still has not started
                                        // triggers the report and the dialog; a started one is
                                        // left to finish.
                                        if (!compressor.isCompressStarted()) {
                                            reportZipResult(dataSource, -1);
                                            DialogUtil.showYesOrNoDialog(activity,
                                                    App.getStringById(R.string.The_video_compression_process_goes_wrong_whether_it_goes_on),
                                                    App.getStringById(R.string.YES),
                                                    App.getStringById(R.string.NO),
                                                    false, new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm(boolean choice) {
                                                            if (choice) {
                                                                compressor.stop();
                                                            }
                                                        }
                                                    });
                                            if (!checkDisposable.isDisposed()) {
                                                checkDisposable.dispose();
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Fire and forget: the upload's success and failure are both ignored. time is the elapsed
     * milliseconds, 0 after a stop, or -1 when the start check fails.
     */
    private void reportZipResult(DataSource dataSource, long time) {
        dataSource.saveElapse(1,
                1,
                selectedMedia.get(0).getSize(),
                time,
                selectedMedia.get(0).getDuration(),
                SystemUtil.getSystemModel())
                .compose(RxUtil.rxFlowableSchedulerHelper())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody string) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }
}
