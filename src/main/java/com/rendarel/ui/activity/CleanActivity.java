/*
 * Runs the junk-clean screen as the view side of CacheContract: the presenter streams scan
 * progress into showCacheProgress and showApkScanProgress, delivers the cache and APK lists
 * through showCacheList and showApkList, then calls onLoadingFinished. The handlers share two
 * pairs of byte counters: *TotalSize holds what a group scanned, and *SelectedSize holds what is
 * ticked. The selected sum drives the headline and the clean button. The button first asks the
 * presenter to finish loading; once dataLoaded is set, it asks it to delete the selection, and
 * onCleanFinished then opens CleanCompleteActivity with the freed total. After a recent clean the
 * cache group is hidden and kept out of the sums.
 */
package com.rendarel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.adapter.CleanAdapter;
import com.rendarel.base.MvpActivity;
import com.rendarel.model.bean.CacheListItem;
import com.rendarel.model.data2.Preferences;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.contract.CacheContract;
import com.rendarel.presenter.CachePresenter;
import com.rendarel.util.DateUtils;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import javax.inject.Inject;

public class CleanActivity extends MvpActivity<CachePresenter> implements CacheContract.CacheView {
    @BindView(R.id.rc_cache)
    RecyclerView rcCache;
    @BindView(R.id.rc_apk)
    RecyclerView rcApk;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_apk_size)
    TextView tvApkSize;
    @BindView(R.id.iv_cache_select)
    ImageView ivCacheSelect;
    @BindView(R.id.iv_apk_select)
    ImageView ivApkSelect;
    @BindView(R.id.bt_clean)
    Button btClean;
    @BindView(R.id.iv_apk_left)
    ImageView ivApkLeft;
    @BindView(R.id.iv_cache_left)
    ImageView ivCacheLeft;
    @BindView(R.id.tv_clean_top)
    TextView tvCleanTop;
    @BindView(R.id.tv_clean_size)
    TextView tvCleanSize;
    @BindView(R.id.tv_clean_path)
    TextView tvCleanPath;
    @BindView(R.id.ll_apk)
    LinearLayout llApk;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    /**
     * Filled by createComponent().inject(this) in initPage; supplies the last clean time that
     * initData reads and onCleanFinished writes.
     */
    @Inject
    Preferences settings;
    @Override
    protected void initPage() {

createComponent().inject(this);
    }
    /**
     * Before loading has finished, leaving needs a confirm in a dialog, and only a confirm opens
     * MainActivity; once data is loaded MainActivity opens directly. This activity is not finished
     * here.
     */
    @Override
    public void closeActivity() {
        if (!dataLoaded){
            DialogUtil.showYesOrNoDialog(this, getResString(R.string.not_clean), null, null, false, new OnConfirmListener() {
                @Override
                public void onConfirm(boolean isClick) {
                    if (isClick){
                        startActivity(new Intent(CleanActivity.this, MainActivity.class));
                    }
                }
            });
        }else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Set once in onLoadingFinished; until then the clean button means finish loading, and leaving
     * needs confirmation.
     */
    private Boolean dataLoaded = false;
    /**
     * Header check state of each group, starting checked; flipped by the header icons and
     * overwritten by the adapter listeners whenever an item change makes the group all or not all
     * selected.
     */
    private Boolean apkSelected = true;
    private Boolean cacheSelected = true;
    /**
     * True when DateUtils.isRecentClean accepts the stored clean time. The cache group is then
     * left out of progress, hidden in showCacheList, and the time is not stored again.
     */
    private Boolean timeLoaded = false;
    /**
     * A selected counter is 0 or the bytes of the ticked items in its group, and a total counter
     * is the group's scanned bytes. A header toggle sets selected to all or nothing of the total.
     */
    private long apkSelectedSize = 0;
    private long cacheSelectedSize = 0;
    private long cacheTotalSize = 0;
    private long apkTotalSize = 0;
    /**
     * Null until the presenter delivers a non-empty list, and stays null for a hidden group.
     */
    private List<CacheListItem> apkItems;
    private List<CacheListItem> cacheItems;
    private CleanAdapter cacheAdapter;
    private CleanAdapter apkAdapter;

    @Override
    protected void initData() {
        timeLoaded = DateUtils.isRecentClean(settings.getTime());
        rlToolbar.setBackgroundResource(R.color.toolbar_blue_bg);
        toolbarTitle.setText(R.string.cancel);

        rcCache.setLayoutManager(new LinearLayoutManager(this));
        // The adapters start with the still-null lists; the real lists are handed over later
        // through setItems.
        cacheAdapter = new CleanAdapter(this,cacheItems);
        rcCache.setAdapter(cacheAdapter);
        rcApk.setLayoutManager(new LinearLayoutManager(this));
        apkAdapter = new CleanAdapter(this,apkItems);
        rcApk.setAdapter(apkAdapter);
        // One rotation about the view centre, shared by both group icons as a busy spinner until
        // the matching list arrives and clearAnimation stops it.
        RotateAnimation mRollAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRollAnimation.setDuration(1000);//设置动画持续时间
        mRollAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        mRollAnimation.setFillEnabled(false);
        ivCacheSelect.setAnimation(mRollAnimation);
        ivApkSelect.setAnimation(mRollAnimation);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean;
    }
    @Override
    public void showCacheList(List<CacheListItem> list, long totalSize) {
        // Runs whether the group ends up shown or hidden.
        ivCacheSelect.clearAnimation();
        // An empty result, or a clean done recently, hides the whole group and zeroes both
        // counters so it adds nothing to the sums.
        if (totalSize==0||list.size()==0||timeLoaded){
            llCache.setVisibility(View.GONE);
            cacheSelectedSize = 0;
            cacheTotalSize = 0;
        }else {
            cacheItems = list;
            cacheAdapter.setItems(cacheItems);
            tvCacheSize.setText(FileUtils.fileSize(totalSize));
            ivCacheSelect.setBackgroundResource(R.drawable.clean_icon_complete);
            cacheAdapter.setOnCleanSelectListener(cacheSelectListener);
            // Every item starts counted: a 12 MB list sets both counters to 12 MB, matching
            // cacheSelected starting true.
            cacheSelectedSize = totalSize;
            cacheTotalSize = totalSize;
        }
    }

    @Override
    public void showApkList(List<CacheListItem> list, long totalSize) {
        ivApkSelect.clearAnimation();
        if (totalSize==0||list.size()==0){
            llApk.setVisibility(View.GONE);
            apkSelectedSize = 0;
            apkTotalSize = 0;
        }else {
            apkItems = list;
            apkAdapter.setItems(apkItems);
            tvApkSize.setText(FileUtils.fileSize(totalSize));
            ivApkSelect.setBackgroundResource(R.drawable.clean_icon_complete);
            apkAdapter.setOnCleanSelectListener(apkSelectListener);
            apkSelectedSize = totalSize;
            apkTotalSize = totalSize;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onLoadingFinished() {
        dataLoaded = true;
        // With nothing to clean in either group, a one-button dialog is shown, and its button
        // leaves through onBackPressed.
        if (apkSelectedSize+cacheSelectedSize==0){
            DialogUtil.showKnowDialog(this, getResString(R.string.clean_null), null, false, new OnConfirmListener() {
                @Override
                public void onConfirm(boolean isClick) {
                    onBackPressed();
                }
            });
        }else {
            // Otherwise the scanning look is swapped for the selection look: sizes and arrows
            // appear, the cache list is expanded and both headers show checked.
            tvApkSize.setVisibility(View.VISIBLE);
            tvCacheSize.setVisibility(View.VISIBLE);
            ivCacheLeft.setVisibility(View.VISIBLE);
            ivApkLeft.setVisibility(View.VISIBLE);
            rcCache.setVisibility(View.VISIBLE);
            ivCacheLeft.setBackgroundResource(R.drawable.clean_icon_down);
            btClean.setBackgroundResource(R.drawable.picture_btn_clean_shape3);
            flBottom.setBackgroundResource(R.color.white);
            ivApkSelect.setBackgroundResource(R.drawable.camera_check_big_checked);
            ivCacheSelect.setBackgroundResource(R.drawable.camera_check_big_checked);
            tvCleanPath.setText("");
            // Writes the selected total into the headline and picks the button background from it.
            refreshCleanSize();
            btClean.setText(R.string.clean_up);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showCacheProgress(String file, long cacheSize) {
        tvCleanPath.setText(file);
        // After a recent clean the cache counter stays at zero, so the running figure counts APKs
        // only, matching the hidden cache group.
        if (!timeLoaded){
            // cacheSize is the running scan total, so it replaces the field rather than adding to
            // it; the headline shows cache plus APK, e.g. 40 MB + 15 MB as 55 MB.
            cacheTotalSize = cacheSize;
            FileUtils.fileSize(cacheTotalSize+apkTotalSize,tvCleanSize,tvCleanTop);
        }
    }

    @Override
    public void showApkScanProgress(Long apkSize,String file) {
        // apkSize is likewise a running total and replaces the field.
        apkTotalSize = apkSize;
        tvCleanPath.setText(file);
        FileUtils.fileSize(cacheTotalSize+apkTotalSize,tvCleanSize,tvCleanTop);
    }

    @Override
    public void onCleanFinished() {
        // The time is stored only when the cache group was in play, so a clean done inside the
        // recent window does not push the saved time forward.
        if (!timeLoaded){
            settings.setTime(System.currentTimeMillis());
        }
        Intent intent = new Intent(this,CleanCompleteActivity.class);
        // Read back as CLEAN_SIZE by CleanCompleteActivity.showCleanSize; this is the selected
        // sum, not the scanned total.
        intent.putExtra("CLEAN_SIZE",apkSelectedSize+cacheSelectedSize);
        startActivity(intent);
        finish();
    }


    @OnClick({R.id.toolbar_back, R.id.ll_cache, R.id.ll_apk, R.id.iv_cache_select, R.id.iv_apk_select, R.id.bt_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                MobclickAgent.onEvent(getApplicationContext(), "10093");
                closeActivity();
                break;
            case R.id.ll_cache:
                // A header tap toggles the list between shown and gone and points the arrow down
                // or right to match.
                int cacheVisible = rcCache.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE;
                rcCache.setVisibility(cacheVisible);
                ivCacheLeft.setBackgroundResource((rcCache.getVisibility()==View.VISIBLE)?R.drawable.clean_icon_down:R.drawable.clean_icon_right);
                break;
            case R.id.ll_apk:
                int apkVisible = rcApk.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE;
                rcApk.setVisibility(apkVisible);
                ivApkLeft.setBackgroundResource((rcApk.getVisibility()==View.VISIBLE)?R.drawable.clean_icon_down:R.drawable.clean_icon_right);
                break;
            case R.id.iv_cache_select:
                // The header check makes the group all or nothing: the selected size jumps to the
                // full total or to 0, and every item is set to match.
                cacheSelected = !cacheSelected;
                cacheSelectedSize = cacheSelected?cacheTotalSize:0;
                ivCacheSelect.setBackgroundResource(cacheSelected?R.drawable.camera_check_big_checked:R.drawable.camera_check_big_uncheck);
                setAllSelected(cacheItems,cacheAdapter,cacheSelected);
                break;
            case R.id.iv_apk_select:
                apkSelected = !apkSelected;
                apkSelectedSize = apkSelected?apkTotalSize:0;
                ivApkSelect.setBackgroundResource(apkSelected?R.drawable.camera_check_big_checked:R.drawable.camera_check_big_uncheck);
                setAllSelected(apkItems,apkAdapter,apkSelected);
                break;
            case R.id.bt_clean:
                // Before loading finishes, the press asks the presenter to stop scanning. After
                // that it deletes only when something is ticked, so a zero selection does nothing.
                if (dataLoaded){
                    if (apkSelectedSize+cacheSelectedSize!=0){
                        MobclickAgent.onEvent(getApplicationContext(), "10092");
                        presenter.deleteSelected();
                    }
                }else {
                    MobclickAgent.onEvent(getApplicationContext(), "10091");
                    presenter.finishLoading();
                }

                break;
        }
    }

    /**
     * Keeps cacheSelectedSize in step with single-item ticks by adding or subtracting that item's
     * size, and lets the adapter's allSelected flag drive the header. Example: three 10 MB items,
     * all ticked, give 30 MB; unticking one gives 20 MB and an unchecked header; ticking it again
     * gives 30 MB and a checked header.
     */
    private CleanAdapter.OnCleanSelectListener cacheSelectListener = new CleanAdapter.OnCleanSelectListener() {
        @Override
        public void onSelectChanged(boolean allSelected, int position, boolean itemSelected) {
            if (itemSelected){
                cacheSelectedSize += cacheItems.get(position).getCacheSize();
            }else {
                cacheSelectedSize -= cacheItems.get(position).getCacheSize();
            }
            if (allSelected){
                cacheSelected = true;
                ivCacheSelect.setBackgroundResource(R.drawable.camera_check_big_checked);
            }else {
                cacheSelected = false;
                ivCacheSelect.setBackgroundResource(R.drawable.camera_check_big_uncheck);
            }
            refreshCleanSize();
        }
    };
    /**
     * Same bookkeeping as cacheSelectListener, for apkItems and the APK header.
     */
    private CleanAdapter.OnCleanSelectListener apkSelectListener = new CleanAdapter.OnCleanSelectListener() {
        @Override
        public void onSelectChanged(boolean allSelected,int position, boolean itemSelected) {
            if (itemSelected){
                apkSelectedSize += apkItems.get(position).getCacheSize();
            }else {
                apkSelectedSize -= apkItems.get(position).getCacheSize();
            }
            if (allSelected){
                apkSelected = true;
                ivApkSelect.setBackgroundResource(R.drawable.camera_check_big_checked);
            }else {
                apkSelected = false;
                ivApkSelect.setBackgroundResource(R.drawable.camera_check_big_uncheck);
            }
            refreshCleanSize();
        }
    };

    /**
     * Shows the selected sum through FileUtils.fileSizeOrZero. At a sum of zero the button keeps
     * picture_btn_clean_shape3; otherwise it gets shape2.
     */
    private void refreshCleanSize() {
        FileUtils.fileSizeOrZero(apkSelectedSize + cacheSelectedSize,tvCleanSize,tvCleanTop);
        btClean.setBackgroundResource(apkSelectedSize+cacheSelectedSize==0?R.drawable.picture_btn_clean_shape3:R.drawable.picture_btn_clean_shape2);
    }

    /**
     * Applies one check state to every item up to the first null entry, then redraws the list and
     * the totals. A null list, as for a group never shown, changes nothing.
     */
    private void setAllSelected(List<CacheListItem> items, CleanAdapter adapter,boolean selected) {
        if (items!=null) {
            for (CacheListItem item : items) {
                if (item != null) {
                    item.setSelect(selected);
                } else {
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            refreshCleanSize();
        }
    }
}
