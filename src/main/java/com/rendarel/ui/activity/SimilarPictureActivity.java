/*
 * Runs the similar-photo cleanup screen as the MediaView of SimilarPhotoPresenter. initData starts
 * presenter.loadPhotos. showMediaList then either calls showScanResult at once for an empty list,
 * or opens a modal scan dialog whose bar updateScanProgress moves and which showScanResult later
 * dismisses. Results show in a four-column grid built from presenter.getSimilarPics. The "keep
 * best" checkbox, the adapter's best-pic callback and onChanged keep the checkbox and the delete
 * button in step with the selection. Deleting goes through a confirm dialog to
 * presenter.deleteSelected and then onDeleteFinished.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.adapter.SimilarPicAdapter;
import com.rendarel.base.StateActivity;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.SimilarPic;
import com.rendarel.model.listener.OnCheckedSizeChangedListener;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.contract.MediaContract;
import com.rendarel.presenter.SimilarPhotoPresenter;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.ScreenUtils;
import com.rendarel.widget.decoration.GridSpacingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SimilarPictureActivity extends StateActivity<SimilarPhotoPresenter> implements View.OnClickListener,MediaContract.MediaView,OnCheckedSizeChangedListener {

    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_similar_pictures)
    RecyclerView mRvSimilarPictures;
    @BindView(R.id.save_nice_pic)
    CheckBox mSaveNicePic;
    @BindView(R.id.bt_delete_media)
    TextView mBtDeleteMedia;

    /**
     * Mixed list: only SimilarPic entries are selectable, and the checkbox loops skip every other
     * object.
     */
    private ArrayList<Object> similarPics;
    /**
     * True only inside onBestPicChecked, so the checkbox listener can tell its own uncheck apart
     * from a user tap.
     */
    private boolean bestPicChecking;
    private SimilarPicAdapter adapter;
    private ProgressBar scanProgress;
    private AlertDialog scanDialog;

    @Override
    protected void initPage() {
        createComponent().inject(this);
    }

    /**
     * Opens MainActivity; the back button calls finish() before this, so the screen also ends.
     */
    @Override
    public void closeActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar_pic;
    }

    @Override
    protected void initData() {
        mToolbarTitle.setVisibility(View.GONE);
        mToolbarBack.setOnClickListener(this);
        // Checked before the listener is attached, so this first state changes no selection.
        mSaveNicePic.setChecked(true);
        mBtDeleteMedia.setOnClickListener(this);
        mSaveNicePic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MobclickAgent.onEvent(this.getApplicationContext(), "10089");
            // Skip when the box is unchecked by the adapter itself
            if (!bestPicChecking) {
                // Checking selects every SimilarPic whose isBestPic is false, so best pics are
                // kept. For entries best, other, other, the two others end up selected.
                if (isChecked) {
                    for (Object o : similarPics) {
                        if (o instanceof SimilarPic) {
                            ((SimilarPic) o).setChecked(!((SimilarPic) o).isBestPic());
                        }
                    }
                } else {
                    for (Object o : similarPics) {
                        if (o instanceof SimilarPic) {
                            ((SimilarPic) o).setChecked(false);
                        }
                    }

                }
                // Totals are recomputed through the adapter before every item is redrawn.
                adapter.recalculateCheckedSize();
                adapter.notifyDataSetChanged();
            }
        });
        presenter.loadPhotos(SelectionConfig.newInstance());
    }

    @Override
    public void showScanResult() {
        if (scanDialog != null) scanDialog.dismiss();
        // Four columns with 10 scaled pixels of spacing, no edge spacing.
        mRvSimilarPictures.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSimilarPictures.addItemDecoration(new GridSpacingItemDecoration(4, (int) ScreenUtils.getScalePxValue(10), false));
        mRvSimilarPictures.setHasFixedSize(true);
        similarPics = presenter.getSimilarPics();
        // The grid is shown only for more than two entries; null or two or fewer shows the error
        // state.
        if (similarPics != null && similarPics.size() > 2) {
            adapter = new SimilarPicAdapter(this, similarPics);
            mRvSimilarPictures.setAdapter(adapter);
            // The size listener is attached before the first recalculation, so the delete button
            // gets its first total.
            adapter.setCheckedSizeListener(this);
            adapter.recalculateCheckedSize();
            ((SimpleItemAnimator) mRvSimilarPictures.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            showError();
        }
    }

    @Override
    public void updateScanProgress(int count) {
        // Has no effect until showMediaList has created the dialog's progress bar.
        if (scanProgress != null) scanProgress.setProgress(count);
    }

    public void showDeleteDialog() {
        DialogUtil.showYesOrNoDialog(this, getResString(R.string.Are_you_wanna_delete_the_photos),
                getResString(R.string.YES), getResString(R.string.NO),
                false, new OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {
                            presenter.deleteSelected();
                        }
                    }
                });
    }

    @Override
    public void onDeleteFinished() {
        // One entry or none left shows the error state; otherwise the grid is redrawn and the
        // totals recomputed.
        if(similarPics.size()<=1){
            showError();
        }else {
            adapter.notifyDataSetChanged();
            adapter.recalculateCheckedSize();
        }
    }

    @Override
    protected void onErrorRetry() {

    }

    /**
     * Called by the adapter when a best pic becomes selected; it unchecks "keep best" while the
     * flag stops the listener from changing selections.
     */
    @Override
    public void onBestPicChecked() {
        bestPicChecking = true;
        mSaveNicePic.setChecked(false);
        bestPicChecking = false;
    }

    @Override
    public void onChanged(long totalSize) {
        // The label is the resource format filled with a readable size, and the button is disabled
        // while the total is zero.
        mBtDeleteMedia.setText(String.format(getResString(R.string.DELETE_SELECTED_PHOTOS), FileUtils.fileSize(totalSize)));
        mBtDeleteMedia.setEnabled(totalSize > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                MobclickAgent.onEvent(this.getApplicationContext(), "10088");
                finish();
                closeActivity();
                break;
            case R.id.bt_delete_media:
                MobclickAgent.onEvent(this.getApplicationContext(), "10090");
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void showMediaList(List<LocalMedia> images) {
        // An empty image list skips the scan dialog and goes straight to the result.
        if (images.size() == 0) {
            showContent();
            showScanResult();
        } else {
            // Modal scan dialog whose bar maximum is the image count, so updateScanProgress takes
            // counts on that same scale.
            scanDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_seekbar, (ViewGroup) findViewById(R.id.scale_view), false);
            ScreenUtils.scaleViewAndChildren(view.findViewById(R.id.scale_view));
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(R.string.Loading);
            Button cancel = view.findViewById(R.id.dialog_cancel);
            scanProgress = view.findViewById(R.id.dialog_progress);
            tv.setText("Scaning");
            scanProgress.setMax(images.size());
            scanProgress.setProgress(0);
            // Cancel stops the presenter's scan, dismisses the dialog and ends the screen.
            cancel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(SimilarPictureActivity.this.getApplicationContext(), "10087");
                            presenter.stopScan();
                            scanDialog.dismiss();
                            SimilarPictureActivity.this.finish();
                        }
                    }
            );
            scanDialog.show();
            // The content view is set after show(), once the dialog window exists;
            // setCancelable(false) keeps the back key from closing it mid-scan.
            scanDialog.setContentView(view);
            scanDialog.setCancelable(false);
            // The scan starts only after the dialog is on screen.
            presenter.startScan();
        }

    }
}
