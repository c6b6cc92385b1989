/*
 * Screen that compresses the media chosen in the shared SelectionConfig, either a set of photos or
 * a single video. initViews picks the mode from the config's media type and mounts the matching
 * fragment. In photo mode it first streams the selection to sum the sizes and collect the paths of
 * pictures above 30 KB, and it listens on RxBus for the chosen quality. The start button branches
 * on the config's request code into zipPhotos or zipVideo. zipPhotos compresses the kept paths,
 * posting progress events and gathering results in ZipCandidates, and reportResult sends the
 * elapsed time through the injected DataSource and opens ZipResultActivity.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.stetho.common.LogUtil;
import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.di.ActivityModule;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.model.analysis.VideoZipTask;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.model.event.QualityEvent;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.ui.fragment.PhotoCompressionFragment;
import com.rendarel.ui.fragment.VideoCompressionFragment;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;
import com.rendarel.util.StringUtils;
import com.rendarel.util.SystemUtil;
import com.rendarel.util.ZipUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class MediaZipActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.fl_compression_content)
    FrameLayout flCompressionContent;
    @BindView(R.id.tv_compress_start)
    TextView tvCompressStart;


    /**
     * Filled by the injection in initData; zipVideo and reportResult both use it.
     */
    @Inject
    DataSource reportService;
    private boolean isPhotoMode;
    /**
     * Number of photos finished in the current run, sent out as the progress value.
     */
    int processedCount = 0;
    private List<LocalMedia> mediaList;
    /**
     * Sum of getSize() over the kept pictures only; pictures filtered out at 30 KB or less add
     * nothing.
     */
    private long totalSize;
    /**
     * Paths of the kept pictures in selection order; its size is the photo count used by the
     * fragment, the progress dialog and the report.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * -1 means no QualityEvent has arrived yet, and zipPhotos then falls back to 80.
     */
    private int quality = -1;
    /**
     * Set when the start button is pressed; reportResult measures the elapsed milliseconds from
     * it.
     */
    private long startTime;
    private Disposable qualityDisposable;

    @Override
    protected int getStatusBarColor() {
        return R.color.statebar_black_bg;
    }


    @Override
    protected void initData() {
        // Builds the activity component and injects this instance, which sets reportService before
        // any compression or report can run.
        ActivityComponentImpl
                .builder()
                .setAppComponent(App.getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_compress;
    }

    @Override
    protected void initViews() {
        // Photo mode only when the config's media type equals 1; any other value takes the video
        // path.
        isPhotoMode = (SelectionConfig.getInstance().mediaType == 0x01);
        rlToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_black_bg));
        mediaList = SelectionConfig.getInstance().selectedList;
        // With no title view or a null or empty selection, the screen finishes at once instead of
        // showing a fragment.
        if (toolbarTitle != null && mediaList != null && mediaList.size() >= 1) {
            if (isPhotoMode)
                initPhotoCompression();
            else
                initVideoCompression();
        } else {
            finish();
        }
    }

    private void initVideoCompression() {
        toolbarTitle.setText(StringUtils.getStringResource(R.string.VIDEO_COMPRESSION));
        // Only the first selected item is compressed in video mode.
        LocalMedia media = mediaList.get(0);
        VideoCompressionFragment fragment = new VideoCompressionFragment();
        fragment.setMedia(media);
        addFragment(R.id.fl_compression_content, fragment);

    }

    private void initPhotoCompression() {
        toolbarTitle.setText(StringUtils.getStringResource(R.string.PHOTO_COMPRESSION));
        totalSize = 0L;
        // Starts listening for quality changes before the fragment is shown; the subscription is
        // disposed in onDestroy.
        subscribeQuality();
        /*
        *  This datastream counts the total size of the pictures to compress and saves their paths.
        *   Pictures of 30 KB or less are skipped.
      * */
        Flowable.fromIterable(mediaList)
                .compose(RxUtil.<LocalMedia>rxFlowableSchedulerHelper())
                .filter(new Predicate<LocalMedia>() {
                    @Override
                    public boolean test(@NonNull LocalMedia media) throws Exception {
                        // The limit is 30 * 1024 = 30720, so a picture of exactly 30720 is skipped
                        // and one of 30721 is kept.
                        return media.getSize() > 30 * 1024;
                    }
                })
                .subscribe(new Consumer<LocalMedia>() {
                               @Override
                               public void accept(@NonNull LocalMedia media) throws Exception {
                                   totalSize += media.getSize();
                                   pathList.add(media.getPath());
                               }
                           }

                        , new Consumer<Throwable>() {
                            // Errors are ignored; after an error the completion action does not
                            // run, so neither the dialog nor the fragment appears.
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                                // Example: sizes 20 KB, 100 KB and 200 KB drop the first, so
                                // pathList has 2 paths, totalSize is 300 KB and the fragment gets
                                // 2, 300 KB, 100 KB (a third of the total) and the first kept
                                // path; if every picture is filtered out, a dialog asks for a new
                                // pick and closes the screen.
                                if (totalSize == 0L)
                                    DialogUtil.showKnowDialog(MediaZipActivity.this, "The picture you selected does not need to be compressed, please select again", "", true, new OnConfirmListener() {
                                        @Override
                                        public void onConfirm(boolean confirm) {
                                            closeActivity();
                                        }
                                    });
                                else {
                                    PhotoCompressionFragment fragment = new PhotoCompressionFragment();
                                    addFragment(R.id.fl_compression_content, fragment);
                                    fragment.setCompressionInfo(pathList.size(), totalSize, totalSize / 3L, pathList.get(0));
                                }

                            }
                        }
                );
    }

    private void subscribeQuality() {
        qualityDisposable = RxBus.getDefault().toDefaultFlowable(QualityEvent.class, new Consumer<QualityEvent>() {
                    @Override
                    public void accept(@NonNull QualityEvent qualityEvent) throws Exception {
                        // The latest event wins; earlier quality values are overwritten.
                        quality = qualityEvent.getQuality();
                    }
                }

        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only photo mode subscribes to the quality.
        if (qualityDisposable != null) {
            qualityDisposable.dispose();
        }
    }

    @OnClick({R.id.toolbar_back, R.id.tv_compress_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // The analytics event depends on the mode; both modes then close the screen.
                if (isPhotoMode)
                    MobclickAgent.onEvent(this, "10016");
                else
                    MobclickAgent.onEvent(this, "10035");
                closeActivity();
                break;
            case R.id.tv_compress_start:
                startTime = System.currentTimeMillis();
                // Request code 6 zips photos and 8 zips the video; any other code only records
                // startTime.
                switch (SelectionConfig.getInstance().requestCode) {
                    case 6:
                        MobclickAgent.onEvent(this, "10018");
                        zipPhotos();
                        break;
                    case 8:
                        MobclickAgent.onEvent(this, "10036");
                        zipVideo();
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    private void zipVideo() {
        // The whole video run is handed to VideoZipTask with this activity and the report service.
        new VideoZipTask().startZip(this, reportService);

    }

    public void openEditor() {
        Intent intent = new Intent(this, EditZipActivity.class);
        // The first kept photo path travels as the Intent action.
        intent.setAction(pathList.get(0));
        startActivity(intent);
    }

    private void zipPhotos() {
        Disposable disposable;
        // 80 is used when the quality was never changed through a QualityEvent.
        if (quality == -1) quality = 80;
        // Results of an earlier run are cleared so ZipCandidates holds only this run's PhotoInfo
        // objects.
        ZipCandidates.getInstance().clearPhotoInfos();
        disposable = ZipUtils.zipPhotoInfo(pathList, quality)
                .subscribe(new Consumer<PhotoInfo>() {
                               @Override
                               public void accept(@NonNull PhotoInfo photoInfo) throws Exception {
                                   // Progress counts finished photos, so after the third PhotoInfo
                                   // the posted event carries 3.
                                   processedCount++;
                                   RxBus.getDefault().post(ProgressEvent.build(processedCount));
                                   ZipCandidates.getInstance().addPhotoInfo(photoInfo);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Error and completion both post the no-argument ProgressEvent and
                                // report, so the result screen opens either way.
                                RxBus.getDefault().post(ProgressEvent.build());
                                reportResult();
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                                RxBus.getDefault().post(ProgressEvent.build());
                                reportResult();
                            }
                        }
                );
        // The dialog is sized to the number of kept photos, and its confirm listener cancels the
        // run.
        DialogUtil.showProgressDialog(this,
                null,
                new OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        // Once the stream has ended or been disposed, isDisposed is true and the
                        // listener does nothing, so a late cancel does not report a second time.
                        if (!disposable.isDisposed()) {
                            MobclickAgent.onEvent(MediaZipActivity.this.getApplicationContext(), "10022");
                            disposable.dispose();
                            reportResult();
                        }
                    }
                }, pathList.size(), DialogUtil.Style.blue);

        processedCount = 0;
    }

    public void reportResult() {
        // Sends 0, the kept photo count, their total size, the milliseconds since start, 0L and
        // the device model.
        reportService.saveElapse(0, pathList.size(), totalSize,
                System.currentTimeMillis() - startTime, 0L, SystemUtil.getSystemModel())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // Reads the body to consume the response; its content is not used.
                        responseBody.string();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.e("compent");
                    }
                });

        // The result screen opens right away, without waiting for the report request to finish.
        Intent intent = new Intent(this, ZipResultActivity.class);
        startActivity(intent);
    }
}
