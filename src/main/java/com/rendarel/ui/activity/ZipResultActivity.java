/*
 * Shows the result of a compression run as two grids, originals in rvOldMedia and compressed files
 * in rvNewMedia, and deletes the files the user ticks once a dialog confirms it. SelectionConfig's
 * requestCode picks the mode: 6 runs the photo path, with PhotoInfo items from ZipCandidates in
 * ZipImageGridAdapter grids, and any other value runs the video path, with VideoInfo items from
 * VideoInfoResolver in CompressVideoGridAdapter grids. The photo path keeps tick counts in
 * oldSelectedCount and newSelectedCount, and the video path keeps a size total in
 * selectedVideoSize. Either one sets the delete button's label and enabled state. The delete flags
 * live on the PhotoInfo and LocalMedia objects that the grids share, and the delete step reads
 * them before it opens ZipCompleteActivity.
 */
package com.rendarel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.adapter.CompressVideoGridAdapter;
import com.rendarel.adapter.ZipImageGridAdapter;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxUtil;
import com.rendarel.util.ScreenUtils;
import com.rendarel.widget.decoration.GridSpacingItemDecoration;
import com.rendarel.widget.snakebar.TopSnackbar;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @ describe 编辑结果页
 */
public class ZipResultActivity extends BaseActivity {

    @BindView(R.id.cb_old_media)
    CheckBox cbOldMedia;
    @BindView(R.id.tv_check_all_original)
    TextView tvCheckAllOriginal;
    @BindView(R.id.rv_old_media)
    RecyclerView rvOldMedia;
    @BindView(R.id.iv_zip_result_original)
    ImageView ivZipResultOriginal;
    @BindView(R.id.cb_new_media)
    CheckBox cbNewMedia;
    @BindView(R.id.rv_new_media)
    RecyclerView rvNewMedia;
    @BindView(R.id.iv_zip_result_after)
    ImageView ivZipResultAfter;
    @BindView(R.id.bt_delete_media)
    TextView btDeleteMedia;
    @BindView(R.id.rl_select_before)
    RelativeLayout rlSelectBefore;
    @BindView(R.id.tv_check_all_after)
    TextView tvCheckAllAfter;
    @BindView(R.id.rl_select_after)
    RelativeLayout rlSelectAfter;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Photo path only. One list is handed to both image adapters, so each entry carries both
     * delete flags: setOriginalFileDel for the original grid and setZipFileDel for the compressed
     * grid.
     */
    private List<PhotoInfo> photoInfos;
    private List<VideoInfo> videoInfos;

    private ZipImageGridAdapter oldImageAdapter;
    private ZipImageGridAdapter newImageAdapter;

    private CompressVideoGridAdapter oldVideoAdapter;
    private CompressVideoGridAdapter newVideoAdapter;

    /**
     * Photo path tick counts for the original and compressed grids. Their sum is the number
     * updateDeleteButton shows.
     */
    private int oldSelectedCount;
    private int newSelectedCount;
    private long selectedVideoSize; // 当前选择的视频的大小


    /**
     * Video path list taken from SelectionConfig. Its delete flags decide which files
     * confirmDeleteVideos removes, and its entries are matched to videoInfos by index.
     */
    private List<LocalMedia> localMediaList;

    /**
     * Called by the original grid on each tick change. It moves oldSelectedCount by one and
     * refreshes the button. The XOR is true only when the select-all box disagrees with
     * selectedAll, so setChecked runs only to fix a mismatch. Calling setChecked does not fire the
     * box's click handler, so the cb_old_media case is not re-run.
     */
    private ZipImageGridAdapter.OnSelectionChangeListener oldImageListener = new ZipImageGridAdapter.OnSelectionChangeListener() {
        @Override
        public void onSelectionChanged(boolean selectedAll, boolean isSelected) {
            MobclickAgent.onEvent(getApplicationContext(), "10026");
            if (isSelected) {
                oldSelectedCount++;
            } else {
                oldSelectedCount--;
            }

            updateDeleteButton();

            if (cbOldMedia.isChecked() ^ selectedAll) {
                cbOldMedia.setChecked(selectedAll);
            }

        }
    };
    /**
     * The same bookkeeping as oldImageListener, applied to the compressed grid, newSelectedCount
     * and cbNewMedia.
     */
    private ZipImageGridAdapter.OnSelectionChangeListener newImageListener = new ZipImageGridAdapter.OnSelectionChangeListener() {
        @Override
        public void onSelectionChanged(boolean selectedAll, boolean isSelected) {
            MobclickAgent.onEvent(getApplicationContext(), "10026");
            if (isSelected) {
                newSelectedCount++;
            } else {
                newSelectedCount--;
            }

            updateDeleteButton();
            if (cbNewMedia.isChecked() ^ selectedAll) {
                cbNewMedia.setChecked(selectedAll);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zip_result;
    }

    /**
     * Picks the success message by mode. In the photo case, photoInfos must already hold the list
     * that initPhotoList loads.
     */
    @Override
    protected void initData() {

        String message = "";
        if (SelectionConfig.getInstance().requestCode == 6) {
            int size = photoInfos.size();
            // Two or more photos use the counted format string; with five photos the count 5 is
            // formatted into the message. A size of 1 or less uses the single-photo text.
            if (size > 1) {
                message = String.format(getString(R.string.Photo_Compress_Successfully), photoInfos.size());

            } else {
                message = getString(R.string.Single_Photo_Compress_Successfully);
            }


        } else {
            message = getString(R.string.Video_Compress_Successfully);
        }

        // Anchored to the root of the content view so the snackbar sits over the whole screen. The
        // two zeros are passed to TopSnackbar as given.
        final TopSnackbar snackbar = TopSnackbar.make(findViewById(android.R.id.content).getRootView(), message, 0, 0);


        snackbar.addIcon(R.drawable.photo_icon_complete, 150, 150);
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.top_snack));
        snackbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));


        // The snackbar appears 500 ms after this call. The error consumer is empty, so a timer
        // failure only means the snackbar is not shown.
        Flowable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        snackbar.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

    }

    @Override
    protected void initViews() {
        toolbarTitle.setVisibility(View.INVISIBLE);


        initRecyclerViews();


        if (SelectionConfig.getInstance().requestCode == 6) {
            initPhotoList();


        } else {
            initVideoList();

        }

        // Each arrow's selected state mirrors whether its grid is expanded. After
        // initRecyclerViews the original grid starts collapsed and the compressed grid expanded.
        ivZipResultOriginal.setSelected(rvOldMedia.getVisibility() == View.VISIBLE);
        ivZipResultAfter.setSelected(rvNewMedia.getVisibility() == View.VISIBLE);
    }

    /**
     * Both grids use four columns with the same scaled spacing. Turning off change animations
     * keeps cells from cross-fading each time a tick or a notifyDataSetChanged redraws them.
     */
    private void initRecyclerViews() {

        rvOldMedia.setVisibility(View.GONE);
        rvNewMedia.setVisibility(View.VISIBLE);

        rvOldMedia.setHasFixedSize(true);
        rvOldMedia.addItemDecoration(
                new GridSpacingItemDecoration(4, (int) ScreenUtils.getScalePxValue(5), true));
        rvOldMedia.setLayoutManager(new GridLayoutManager(this, 4));

        rvNewMedia.setHasFixedSize(true);
        rvNewMedia.addItemDecoration(
                new GridSpacingItemDecoration(4, (int) ScreenUtils.getScalePxValue(5), true));
        rvNewMedia.setLayoutManager(new GridLayoutManager(this, 4));

        // 关闭动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvOldMedia.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        itemAnimator = (SimpleItemAnimator) rvNewMedia.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    @SuppressLint("SetTextI18n")
    private void initVideoList() {
        cbOldMedia.setVisibility(View.INVISIBLE);
        cbNewMedia.setVisibility(View.INVISIBLE);

        tvCheckAllOriginal.setVisibility(View.INVISIBLE);
        tvCheckAllAfter.setVisibility(View.INVISIBLE);


        localMediaList = SelectionConfig.getInstance().selectedList;

        // videoInfos is expected to line up with localMediaList entry for entry, because the loop
        // below and the listener's position both index the two lists together.
        videoInfos = VideoInfoResolver.getInstance().getVideoInfos(localMediaList);


        oldVideoAdapter = new CompressVideoGridAdapter(this, true);
        newVideoAdapter = new CompressVideoGridAdapter(this, false);


        // One listener serves both grids and tells them apart by isOriginalMedia.
        CompressVideoGridAdapter.OnGridActionListener gridActionListener = new CompressVideoGridAdapter.OnGridActionListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onCheckChanged(boolean isOriginalMedia, boolean isChecked, int position) {

                MobclickAgent.onEvent(getApplicationContext(), "10039");

                if (isChecked) {
                    // A tick adds the chosen side's size, and an untick subtracts the same amount.
                    // For example, ticking an original of 10 MB and then unticking it brings the
                    // total back to 0.
                    selectedVideoSize = selectedVideoSize + (isOriginalMedia ? videoInfos.get(position).getOriginalsize() : videoInfos.get(position).getZipedFileSize());
                } else {
                    selectedVideoSize = selectedVideoSize - (isOriginalMedia ? videoInfos.get(position).getOriginalsize() : videoInfos.get(position).getZipedFileSize());
                }

                btDeleteMedia.setText(getResString(R.string.DELETE_THE_SELECTED_VIDEO) + " (" + FileUtils.fileSize(selectedVideoSize) + ")");
                // The button is enabled only while the running total is nonzero.
                btDeleteMedia.setEnabled(selectedVideoSize == 0 ? false : true);
            }

            @Override
            public void onPreviewClick(boolean isOriginalMedia) {

                MobclickAgent.onEvent(getApplicationContext(), "10042");
                Intent intent = new Intent(ZipResultActivity.this, VideoPreviewActivity.class);
                // The extra under the key "leo" tells VideoPreviewActivity which side was tapped.
                intent.putExtra("leo", isOriginalMedia);
                startActivity(intent);
            }
        };

        // The starting total comes from the grids' delete flags on each LocalMedia. This keeps the
        // label in line with the cells the grids show as checked when they open.
        for (VideoInfo videoInfo : videoInfos) {
            // indexOf returns the first equal entry, so two equal VideoInfo objects would both map
            // to the first matching LocalMedia.
            LocalMedia media = localMediaList.get(videoInfos.indexOf(videoInfo));
            if (media.isDelOriginalFile()) {
                selectedVideoSize = selectedVideoSize + videoInfo.getOriginalsize();
            }

            if (media.isDelZipedFile()) {
                selectedVideoSize = selectedVideoSize + videoInfo.getZipedFileSize();
            }
        }


        btDeleteMedia.setText(getResString(R.string.DELETE_THE_SELECTED_VIDEO) + " (" + FileUtils.fileSize(selectedVideoSize) + ")");

        oldVideoAdapter.setOnGridActionListener(gridActionListener);
        newVideoAdapter.setOnGridActionListener(gridActionListener);

        rvNewMedia.setAdapter(newVideoAdapter);
        rvOldMedia.setAdapter(oldVideoAdapter);

    }

    private void initPhotoList() {
        // Repeats the visibility that initRecyclerViews already set: originals collapsed,
        // compressed files shown.
        rvOldMedia.setVisibility(View.GONE);
        rvNewMedia.setVisibility(View.VISIBLE);

        photoInfos = ZipCandidates.getInstance().getPhotoInfos();


        // By default every original is marked for deletion and every compressed file is kept. With
        // 5 photos, oldSelectedCount starts at 5, newSelectedCount at 0, and the button shows 5.
        for (PhotoInfo info : photoInfos) {
            info.setOriginalFileDel(true);
            info.setZipFileDel(false);
        }

        cbOldMedia.setChecked(true);
        oldSelectedCount = photoInfos.size();
        newSelectedCount = 0;

        btDeleteMedia.setText(getString(R.string.DELETE_SELECTED_PHOTOS, oldSelectedCount));


        // Both adapters get the same photoInfos list, so the flags set above, and the ones the
        // select-all cases change, are seen by both grids.
        newImageAdapter = new ZipImageGridAdapter(this, photoInfos, false, newImageListener);
        oldImageAdapter = new ZipImageGridAdapter(this, photoInfos, true, oldImageListener);

        rvOldMedia.setAdapter(oldImageAdapter);
        rvNewMedia.setAdapter(newImageAdapter);

    }

    /**
     * A single handler for the bound views, dispatched by id. A CheckBox has already toggled when
     * its click arrives, so isChecked gives the new state.
     */
    @OnClick({R.id.rl_select_before, R.id.cb_old_media, R.id.rl_select_after, R.id.cb_new_media, R.id.bt_delete_media, R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_before:
                toggleVisibility(rvOldMedia);

                ivZipResultOriginal.setSelected(rvOldMedia.getVisibility() == View.VISIBLE);
                break;
            case R.id.rl_select_after:
                toggleVisibility(rvNewMedia);

                ivZipResultAfter.setSelected(rvNewMedia.getVisibility() == View.VISIBLE);
                break;
            case R.id.cb_old_media:
                // Select-all sets the count to the full list size or to 0, then writes the same
                // flag into every PhotoInfo. notifyDataSetChanged redraws each cell from those
                // flags.
                oldSelectedCount = cbOldMedia.isChecked() ? photoInfos.size() : 0;
                updateDeleteButton();

                MobclickAgent.onEvent(this, "10025");
                for (PhotoInfo info : photoInfos) {
                    info.setOriginalFileDel(cbOldMedia.isChecked());
                }
                oldImageAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_new_media:
                MobclickAgent.onEvent(this, "10024");
                newSelectedCount = cbNewMedia.isChecked() ? photoInfos.size() : 0;
                updateDeleteButton();

                for (PhotoInfo info : photoInfos) {
                    info.setZipFileDel(cbNewMedia.isChecked());
                }
                newImageAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_delete_media:

                // Request code 6 sends the delete to the photo flow, and any other value to the
                // video flow.
                if (SelectionConfig.getInstance().requestCode == 6) {
                    MobclickAgent.onEvent(this, "10027");
                    confirmDeletePhotos();

                } else {
                    MobclickAgent.onEvent(this, "10040");
                    confirmDeleteVideos();
                }

                break;
            case R.id.toolbar_back:

                // Only the logged analytics event depends on the mode; both modes then go through
                // closeActivity.
                if (SelectionConfig.getInstance().requestCode == 6) {
                    MobclickAgent.onEvent(this, "10023");
                } else {
                    MobclickAgent.onEvent(this, "10038");
                }


                closeActivity();
                break;
        }
    }

    @Override
    public void closeActivity() {
        String message = "";
        if (SelectionConfig.getInstance().requestCode == 6) {
            message = String.format(getResString(R.string.The_compressed_pictures_will_be_saved_to_location_Confirm_return), FileUtils.getImageDir());
        } else {

            message = String.format(getResString(R.string.The_compressed_video_will_be_saved_to_location_Confirm_return), FileUtils.getVideoDir());
        }



        DialogUtil.showYesOrNoDialog(ZipResultActivity.this, message, getResString(R.string.YES), getResString(R.string.NO), false, new OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirmResult) {
                // The confirm event is logged only on YES; NO logs nothing here.
                if (confirmResult) {
                    if (SelectionConfig.getInstance().requestCode == 6) {
                        MobclickAgent.onEvent(getApplicationContext(), "10028");
                    } else {
                        MobclickAgent.onEvent(getApplicationContext(), "10041");
                    }
                }

                // Only YES leads to ChooseComressActivity; NO stays on this screen.
                if (!confirmResult) return;
                Intent intent = new Intent(ZipResultActivity.this, ChooseComressActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * On YES, each PhotoInfo goes through map, which records its sizes and then deletes the files
     * it has flagged. The Boolean results and any error are dropped. Only normal completion opens
     * ZipCompleteActivity, so an error leaves the user on this screen.
     */
    private void confirmDeletePhotos() {


        DialogUtil.showYesOrNoDialog(ZipResultActivity.this, getResString(R.string.Do_you_sure_to_delete_the_photos), getResString(R.string.YES), getResString(R.string.NO), false, new OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirmResult) {

                if (!confirmResult) {
                    MobclickAgent.onEvent(getApplicationContext(), "10030");
                    return;
                }

                MobclickAgent.onEvent(getApplicationContext(), "10029");

                Observable.fromIterable(photoInfos)
                        .map(new Function<PhotoInfo, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull PhotoInfo photoInfo) throws Exception {
                                File file = null;
                                boolean isOriginalFileDeleted = false;
                                boolean isZipedFileDeleted = false;

                                file = new File(photoInfo.getOriginalPath());
                                // The size is read before any delete, because File.length returns
                                // 0 once the file is gone.
                                photoInfo.setOriginalsize(file.length());

                                if (photoInfo.isOriginalFileDel() && file.exists()) {
                                    isOriginalFileDeleted = file.delete();
                                    // When an original is deleted, it is also removed from
                                    // MediaScanner by its path, and setSearching(true) is called.
                                    MediaScanner.getInstance().removeMediaByPath(photoInfo.getOriginalPath());
                                    MediaScanner.getInstance().setSearching(true);
                                }

                                file = new File(photoInfo.getZipedFilePath());
                                photoInfo.setZipedFileSize(file.length());

                                // If the compressed file is flagged, the result is true only when
                                // both deletes succeeded. Otherwise the result is whether the
                                // original was deleted. For example, an original that is flagged
                                // and deleted, with the compressed file not flagged, gives true.
                                if (photoInfo.isZipFileDel() && file.exists()) {
                                    isZipedFileDeleted = file.delete();
                                    if (isOriginalFileDeleted && isZipedFileDeleted) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return isOriginalFileDeleted;
                                }
                            }
                        })
                        .compose(RxUtil.<Boolean>rxObservableSchedulerHelper())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                startActivity(new Intent(ZipResultActivity.this, ZipCompleteActivity.class));
                            }
                        });
            }
        });


    }


    /**
     * Anything not VISIBLE, INVISIBLE included, becomes VISIBLE. So two calls bring a visible view
     * back to visible.
     */
    private void toggleVisibility(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Photo path only. With 3 originals and 2 compressed files ticked, the label shows 5. A sum of
     * 0 disables the button.
     */
    private void updateDeleteButton() {
        btDeleteMedia.setEnabled((oldSelectedCount + newSelectedCount) != 0);
        btDeleteMedia.setText(getString(R.string.DELETE_SELECTED_PHOTOS, oldSelectedCount + newSelectedCount));
    }


    /**
     * On YES, each LocalMedia's flags decide which files are deleted. No scheduler is applied to
     * fromIterable, so the loop runs synchronously and every delete has been tried before
     * ZipCompleteActivity starts. The results of delete are ignored.
     */
    private void confirmDeleteVideos() {

        DialogUtil.showYesOrNoDialog(ZipResultActivity.this, getResString(R.string.Do_you_sure_to_delete_the_video), getResString(R.string.YES), getResString(R.string.NO), false, new OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirmResult) {

                if (confirmResult) {
                    MobclickAgent.onEvent(getApplicationContext(), "10047");


                    Flowable.fromIterable(localMediaList)
                            .subscribe(new Consumer<LocalMedia>() {
                                @Override
                                public void accept(@NonNull LocalMedia localMedia) throws Exception {


                                    if (localMedia.isDelZipedFile()) {


                                        File zipFile = new File(localMedia.getZipedFilePath());


                                        if (zipFile.exists()) {
                                            zipFile.delete();

                                        }
                                    }

                                    if (localMedia.isDelOriginalFile()) {
                                        // A flagged original is removed from MediaScanner before
                                        // its file is deleted, and the removal happens even if the
                                        // file no longer exists.
                                        MediaScanner.getInstance().removeMedia(localMedia);
                                        File originalFile = new File(localMedia.getPath());
                                        if (originalFile.exists()) {
                                            originalFile.delete();
                                        }
                                    }


                                }


                            });


                    startActivity(new Intent(ZipResultActivity.this, ZipCompleteActivity.class));


                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10048");
                }

            }
        });
    }


}
