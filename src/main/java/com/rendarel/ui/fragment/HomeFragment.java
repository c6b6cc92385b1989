/*
 * Runs the home screen: a collapsing app bar, a container that swaps between start, scan, end and
 * result pages, and a two-column grid of home items. The presenter calls back into this view.
 * Those callbacks rewrite the three fixed slots of the items list by index, add or replace the
 * paged items after them, and feed scan events into running photo, video and size totals.
 * currentPage records which child page is showing; size callbacks read it to pick their target.
 * appBarState decides whether scan progress is forwarded. Every click path first checks read
 * permission and, if it is missing, only asks for it.
 */
package com.rendarel.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.adapter.HomeAdapter;
import com.rendarel.app.App;
import com.rendarel.base.MvpFragment;
import com.rendarel.component.config.PictureSelector;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.bean.HomeItem;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.SimilarPic;
import com.rendarel.model.data2.Preferences;
import com.rendarel.model.event.CanZipEvent;
import com.rendarel.model.event.SearchEvent;
import com.rendarel.model.listener.AppBarStateChangeListener;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.contract.HomeContract;
import com.rendarel.presenter.MainPresenter;
import com.rendarel.ui.activity.ChooseComressActivity;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.PreviewFindPicActivity;
import com.rendarel.ui.activity.SettingActivity;
import com.rendarel.ui.activity.SimilarPictureActivity;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.SystemUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * des:主页fragment
 */
public class HomeFragment extends MvpFragment<MainPresenter> implements View.OnClickListener, HomeAdapter.OnHomeItemClickListener,HomeContract.HomeView {
    @BindView(R.id.tb_home)
    Toolbar tb_home;
    @BindView(R.id.abl_main_navigate)
    AppBarLayout mAblMainNavigate;
    @BindView(R.id.tl_navigate)
    LinearLayout mTlNavigate;
    @BindView(R.id.ll_navigate)
    LinearLayout mLlNavigate;
    @BindView(R.id.rc_home)
    RecyclerView rcHome;
    @BindView(R.id.ll_home_title_nomal)
    LinearLayout ll_home_title_nomal;
    /**
     * Child pages shown in R.id.view_main; setCurrentTab creates or reuses them.
     */
    private HomeFragmentStart startFragment;
    private HomeFragmentScan scanFragment;
    private HomeFragmentEnd endFragment;
    private HomeFragmentResult resultFragment;
    private LinearLayout optimizeLayout;//后面触发的布局
    private LinearLayout scanLayout;//首页时的布局
    private TextView spaceText;
    private TextView spaceSpecText;
    private TextView photosText;
    private TextView videosText;
    /**
     * True while the first visible grid position is 10 or more; set by the grid's scroll listener.
     */
    private boolean isScrolledPastTop;
    /**
     * Forwards toolbar touches to ll_home_title_nomal; installed while the app bar is expanded and
     * removed when it collapses.
     */
    private View.OnTouchListener touchListener;
    private HomeAdapter adapter;
    /**
     * Set when a next page is requested; cleared by appendHomeItems (only when it adds something),
     * replaceHomeItems or showMessage.
     */
    private boolean isLoadingMore;
    /**
     * Slot 0 is rewritten by showRecentMedia, slot 1 by showSimilarPhotos, slot 2 by
     * onRefreshComplete, and slot 3 comes from preferences.getAdOrder(); removeExtraItems always
     * keeps these four.
     */
    private List<HomeItem> items;
    @Inject
    Preferences preferences;

    /**
     * Running totals from showSearchResult; they only grow.
     */
    private int photoCount = 0;
    private int videoCount = 0;
    private volatile long totalSize = 0;
    private volatile int appBarState = 0; //0：展开,1:收缩，2：适中
    /**
     * The tab last passed to setCurrentTab; size callbacks and the scan button read it.
     */
    public volatile int currentPage = 0;

    @Override
    protected void initViews() {
        // Must run first: the app bar listener below installs touchListener, which is only
        // assigned inside initNavigationViews.
        initNavigationViews();

        mAblMainNavigate.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(int offset, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    HomeFragment.this.appBarState = 0;
                    tb_home.setOnTouchListener(touchListener);
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    HomeFragment.this.appBarState = 1;
                    tb_home.setOnTouchListener(null);
                    //收缩状态
                } else {
                    HomeFragment.this.appBarState = 2;
                    //中间状态
                    if (Math.abs(offset) <= (mAblMainNavigate.getTotalScrollRange() / 1.5)) {
                        mTlNavigate.setVisibility(View.INVISIBLE);
                    } else {
                        mTlNavigate.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        initStartFragment();
        // The list built here is the one the adapter wraps, so later index-based edits show up
        // after a notify call. preferences must already be injected by initPage when slot 3 is
        // built.
        items = new ArrayList<>();
        items.add(new HomeItem(HomeItem.HomeType.item, App.getInstance().getString(R.string.Grid_beautification), App.getInstance().getString(R.string.No_related_data), null, true));
        items.add(new HomeItem(HomeItem.HomeType.item, App.getInstance().getString(R.string.Find_similar_photos), String.format(getResString(R.string.No_related_data), 0), null, true));
        items.add(new HomeItem(HomeItem.HomeType.item, App.getInstance().getString(R.string.No_related_data), null, null, false));
        // Slot 2 stays in this placeholder type until onRefreshComplete picks card, item or AD.
        items.get(2).setType2(HomeItem.HomeType.noll);
        items.add(new HomeItem(preferences.getAdOrder()));
        setupRecycler(items);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initNavigationViews() {
        mTlNavigate.findViewById(R.id.iv_home_setting).setOnClickListener(this);
        ll_home_title_nomal.findViewById(R.id.iv_home_setting).setOnClickListener(this);
        scanLayout = mTlNavigate.findViewById(R.id.ll_home_toolbar_scan);
        scanLayout.findViewById(R.id.btn_home_toolbar_scan).setOnClickListener(this);
        optimizeLayout = mTlNavigate.findViewById(R.id.ll_home_toolbar_optimize);
        spaceText = optimizeLayout.findViewById(R.id.tv_home_toolbar_text_space);
        spaceSpecText = optimizeLayout.findViewById(R.id.tv_home_toolbar_text_space_spec);
        photosText = optimizeLayout.findViewById(R.id.tv_home_toolbar_text_photos);
        videosText = optimizeLayout.findViewById(R.id.tv_home_toolbar_text_videos);
        optimizeLayout.findViewById(R.id.btn_home_toolbar_optimize).setOnClickListener(this);

        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The result of the forwarded dispatch is returned as the consumed flag, so the
                // title layout's buttons, including its settings button, react to touches on the
                // toolbar.
                return ll_home_title_nomal.dispatchTouchEvent(event);
            }
        };
        tb_home.setOnTouchListener(touchListener);
    }

    private void initStartFragment() {
        startFragment = new HomeFragmentStart();
        // Child pages can only be swapped in once this root is in place.
        setRootFragment(R.id.view_main, startFragment);
        // The scan starts here only when checkFirstLaunch returns false and read permission is
        // already granted. Otherwise the scan waits for requestStoragePermission.
        if (!presenter.checkFirstLaunch() && presenter.hasReadPermission()) {
            presenter.start();
        }
    }

    public boolean isScrolledPastTopFlag() {
        return isScrolledPastTop;
    }

    public void setupRecycler(List<HomeItem> items) {
        // The span count of 2 sets the grid to two columns; every item position, including the
        // fixed slots, is laid out on it.
        rcHome.setLayoutManager(new GridLayoutManager(getContext(), 2));
        presenter.refreshHomeItems();
        adapter = new HomeAdapter(getContext(), items, this);
        rcHome.setAdapter(adapter);
        rcHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) rcHome.getLayoutManager();
                // Runs on every scroll event and updates the activity's back-to-top control each
                // time, e.g. first visible position 9 hides it and 10 shows it.
                if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                    isScrolledPastTop = true;
                    ((MainActivity) activity).updateBackToTop(true);
                } else {
                    isScrolledPastTop = false;
                    ((MainActivity) activity).updateBackToTop(false);
                }
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // This uses the same last-two-rows trigger as FindFragment. appendHomeItems,
                // replaceHomeItems or showMessage clears isLoadingMore.
                if (lastVisibleItemPosition >= rcHome.getLayoutManager().getItemCount() - 2 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    presenter.loadNextPage();
                }
            }
        });
    }

    @Override
    public void setCurrentTab(int currentTab) {
        // Tab 0 always rebuilds the start page; tabs 1 and 2 rebuild only when they are not
        // already current; tab 3 reuses one result page; any other value shows the existing start
        // page again.
        switch (currentTab) {
            case 0:
                startFragment = new HomeFragmentStart();
                switchFragment(R.id.view_main, startFragment, false);
                break;
            case 1:
                if (currentPage != 1) {
                    // Entering the scan page also swaps the toolbar from the scan button to the
                    // optimize statistics.
                    scanLayout.setVisibility(View.GONE);
                    optimizeLayout.setVisibility(View.VISIBLE);
                    scanFragment = new HomeFragmentScan();
                    switchFragment(R.id.view_main, scanFragment, false);
                }
                break;
            case 2:
                if (currentPage != 2) {
                    endFragment = new HomeFragmentEnd();
                    switchFragment(R.id.view_main, endFragment, false);
                }
                break;
            case 3:
                if (resultFragment == null) {
                    resultFragment = new HomeFragmentResult();
                }
                switchFragment(R.id.view_main, resultFragment, false);
                break;
            default:
                switchFragment(R.id.view_main, startFragment, false);
                break;
        }
        // Updated after the switch, so the currentPage checks above compare against the previous
        // tab.
        currentPage = currentTab;
    }


    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // Clearing the flag means a failed page load does not block the next scroll-triggered
        // request.
        isLoadingMore = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initPage() {
        createComponent().inject(this);
    }

    /** The Start page's scan button: asks for read permission, then starts the scan. */
    public void startScan() {
        requestStoragePermission();
    }

    public void requestStoragePermission() {//申请权限
        // requestEach emits one Permission result. Granted starts the scan. If a rationale should
        // be shown, an in-app dialog offers to ask again. Any other denial gets a dialog that
        // leads to the app's system settings. Errors are only logged.
        new RxPermissions(getActivity())
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        if (permission.granted) {
                            presenter.start();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showPermissionDialog(false);
                        } else {
                            showPermissionDialog(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        DebugUtil.e(throwable.getMessage());
                    }
                });
    }

    /*
     * 页面主要权限申请弹窗
     *   isSystemDialog
     */
    public void showPermissionDialog(final boolean isSystemDialog) {
        DialogUtil.showYesOrNoDialog(activity, getResString(R.string.home_dialog), getResources().getString(R.string.ok), getResources().getString(R.string.don_t_allow),
                isSystemDialog, new OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        // Declining does nothing; confirming either opens the app details settings
                        // screen for this package or asks for the permission again.
                        if (isConfirm) {
                            if (isSystemDialog) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                activity.startActivity(intent);
                            } else {
                                requestStoragePermission();
                            }
                        }
                    }
                });

    }

    @Override
    public synchronized void showSearchResult(SearchEvent searchEvent) {
        // Media type 1 counts as a photo and 2 as a video; other types only add to the size, e.g.
        // a photo event of 2048 bytes adds one photo and 2048 bytes.
        switch (searchEvent.getMediaType()) {
            case 1:
                photoCount += 1;
                break;
            case 2:
                videoCount += 1;
                break;
            default:
                break;
        }
        totalSize += searchEvent.getSize();
        // Progress is not pushed while the bar is collapsed; scanFragment must exist, which
        // setCurrentTab(1) ensures.
        if (appBarState != 1) {
            scanFragment.showScanResult(photoCount, videoCount, totalSize);
        }
    }

    private void updateSizeViews(int photoCount, int videoCount, long totalSize) {
        // photosText is null until initNavigationViews runs. A zero count leaves its text as it
        // was, while the size text is always rewritten.
        if (photosText != null) {
            if (photoCount != 0)
                photosText.setText(String.valueOf(photoCount));
            if (videoCount != 0)
                videosText.setText(String.valueOf(videoCount));
            spaceText.setText(FileUtils.fileSize(totalSize));
        }
    }

    private void updateStatistics() {
        if (photosText != null) {
            // The zip count and zip size are halved before display, e.g. 10 candidates show 5, and
            // a video total of 4000 plus a zip total of 6000 shows 7000 bytes.
            photosText.setText(String.valueOf(ZipCandidates.getInstance().getZipCount() / 2));
            videosText.setText(String.valueOf(VideoInfoResolver.getInstance().getProcessedCount()));
            FileUtils.setFileSizeToView(VideoInfoResolver.getInstance().getTotalSize() + ZipCandidates.getInstance().getZipTotalSize() / 2, spaceText, spaceSpecText);
        }
    }

    @Override
    public void onVideoSizeCalculated() {
        // On the end page the new total is forwarded. On the result page a nonzero total switches
        // back to the end page, while a zero total leaves it there.
        if (currentPage == 2) {
            endFragment.setVideoSize(VideoInfoResolver.getInstance().getTotalSize());
        }
        if (currentPage == 3) {
            if (VideoInfoResolver.getInstance().getTotalSize() > 0)
                setCurrentTab(2);
        }
        updateStatistics();
    }

    @Override
    public void onZipSizeCalculated() {
        // Same as onVideoSizeCalculated, but driven by the zip candidate size.
        if (currentPage == 2) {
            endFragment.setCanZipSize(ZipCandidates.getInstance().getZipTotalSize());
        }
        if (currentPage == 3) {
            if (ZipCandidates.getInstance().getZipTotalSize() > 0)
                setCurrentTab(2);
        }
        updateStatistics();
    }

    @Override
    public void showSimilarPhotos(ArrayList<Object> itemsInGroup) {
        int k = 0;
        SimilarPic sp = null;
        // Objects that are not SimilarPic are skipped; k counts the rest and the first one
        // supplies the thumbnail, e.g. a group holding pics a, b and c gives k = 3 and a's path.
        for (Object item : itemsInGroup) {

            if (item instanceof SimilarPic) {
                k++;
                if (sp == null) {
                    sp = (SimilarPic) item;
                }
            }
        }
        if (sp != null) {
            items.get(1).setText2(String.format(getResString(R.string.num_photos), k));
            items.get(1).setPhoto(sp.getPicPath());
        } else {
            items.get(1).setText2(getResString(R.string.No_related_data));
        }
        adapter.notifyItemChanged(1);
    }

    @Override
    public void showRecentMedia(List<LocalMedia> selectList) {
        // The first entry supplies the thumbnail; a null or empty list reports a count of 0 and
        // keeps the old photo.
        if (selectList != null && selectList.size() > 0) {
            items.get(0).setText2(String.format(getResString(R.string.Took_num_photos_recently), selectList.size()));
            items.get(0).setPhoto(selectList.get(0).getPath());
        } else {
            items.get(0).setText2(String.format(getResString(R.string.Took_num_photos_recently), 0));
        }
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onRefreshComplete() {
        // The monitor is refreshed first so the free percentage and the low/critical checks below
        // read current values.
        StorageSpaceMonitor.getInstance().refresh();
        items.get(2).setText(String.format(getResources().getString(R.string.Only_storage_space_left), StorageSpaceMonitor.getInstance().getFreePercent() + "%"));
        items.get(2).setText2(String.format(getResources().getString(R.string.Mobile_phone_in_good_condition), FileUtils.fileSize(VideoInfoResolver.getInstance().getTotalSize() + ZipCandidates.getInstance().getZipTotalSize() / 2)));
        // Critical storage (which is also low) shows the AD type, low storage the item type, and
        // otherwise the card type.
        if (StorageSpaceMonitor.getInstance().isStorageLow()) {
            if (StorageSpaceMonitor.getInstance().isStorageCritical()) {
                items.get(2).setType2(HomeItem.HomeType.AD);
            } else {
                items.get(2).setType2(HomeItem.HomeType.item);
            }
        } else {
            items.get(2).setType2(HomeItem.HomeType.card);
        }
        adapter.notifyItemChanged(2);
    }


    @Override
    public void promptInstallUpdate(final File file) {
        DialogUtil.showYesOrNoDialog(activity, getString(R.string.Detection_to_update_already_downloaded_installation_package_in_WIFI_environment_whether_installation)
                , null,null,false, new OnConfirmListener() {
            @Override
            public void onConfirm(boolean isConfirm) {
                // The package is installed only after the user confirms; declining does nothing.
                if (isConfirm)
                    SystemUtil.installApkFile(file, getContext());
            }
        });

    }

    public void refreshData() {
        // May be called before injection, so a missing presenter makes this a no-op.
        if (presenter != null) {
            presenter.refreshAll();
        }
    }

    @Override
    public void showCanZipState(CanZipEvent event) {
        // Type 0 reports photos and any other type videos; the count passed as 0 leaves the other
        // text unchanged.
        if (event.getType() == 0) {
            updateSizeViews(event.getNum(), 0, event.getTotalSize());
        } else {
            updateSizeViews(0, event.getNum(), event.getTotalSize());
        }
    }

    @Override
    public void appendHomeItems(List<HomeItem> newItems) {
        // If every new item is already present nothing is added, the adapter is not notified and
        // isLoadingMore is not cleared. Otherwise items not yet present are appended, and an item
        // already present is appended again only if it is an AD, e.g. existing A with new [A, B]
        // adds only B.
        if (!items.containsAll(newItems)) {
            for (HomeItem item : newItems) {
                if (!items.contains(item)) {
                    items.add(item);
                    continue;
                }
                if (item.getType() == HomeItem.HomeType.AD) {
                    items.add(item);
                }
            }
            adapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
    }

    @Override
    public void replaceHomeItems(List<HomeItem> newItems) {
        // Paged items after the four fixed slots are dropped before the new ones are appended, so
        // slot indexes 0 to 3 stay valid.
        removeExtraItems();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
        isLoadingMore = false;
    }

    private void removeExtraItems() {
        // Removes index 4 once per call and recurses until at most four items remain, e.g. seven
        // items take three removals; recursion depth equals the number of extra items.
        if (items.size() > 4) {
            items.remove(4);
            removeExtraItems();
        }
    }


    @OnClick({R.id.home_corp, R.id.home_grid, R.id.home_similar, R.id.home_clean, R.id.tv_home_end_optimizing})
    public void onViewClicked(View view) {
        // Without read permission a click only triggers the permission request, and the action is
        // not replayed after it is granted.
        if (!presenter.hasReadPermission()) {
            requestStoragePermission();
        } else
            switch (view.getId()) {
                case R.id.home_corp:
                    ((MainActivity) activity).crop(view);
                    break;
                case R.id.home_grid:
                    ((MainActivity) activity).grid(view);
                    break;
                case R.id.home_similar:
                    ((MainActivity) activity).similar(view);
                    break;
                case R.id.home_clean:
                    ((MainActivity) activity).clean(view);
                    break;
                // Ids with no case, including tv_home_end_optimizing, do nothing here.
                default:
                    break;

            }

    }

    @Override
    public void onClick(View view) {
        if (!presenter.hasReadPermission()) {
            requestStoragePermission();
        } else
            switch (view.getId()) {
                case R.id.iv_home_setting:
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                case R.id.btn_home_toolbar_scan:
                    // The scan button only acts while the start page is showing.
                    if (currentPage == 0) {
                        requestStoragePermission();
                    }
                    break;
                case R.id.btn_home_toolbar_optimize:
                    startActivity(new Intent(getContext(), ChooseComressActivity.class));
                    break;

            }

    }

    @Override
    public void onItemClick(int position, View view) {
        if (!presenter.hasReadPermission()) {
            requestStoragePermission();
        } else
            switch (position) {
                case 0:
                    // Opens the picture selector with multi-select and an argument of 5.
                    PictureSelector.from(this)
                            .choose(5)
                            .multiSelect(true)
                            .start();
                    break;
                case 1:
                    startActivity(new Intent(getContext(), SimilarPictureActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getContext(), ChooseComressActivity.class));
                    break;
                default:
                    PreviewFindPicActivity.start(activity, items.get(position).getPhoto(), view);
                    break;
            }
    }

    public void scrollToTop() {
        if (rcHome != null) {
            GridLayoutManager layoutManager = (GridLayoutManager) rcHome.getLayoutManager();
            // Near the top (first visible position up to 25) it scrolls smoothly; farther down it
            // jumps, then asks the presenter to refresh the home items.
            if (layoutManager.findFirstVisibleItemPosition() <= 25) {
                rcHome.smoothScrollToPosition(0);
            } else {
                rcHome.scrollToPosition(0);
            }
            presenter.refreshHomeItems();
        }
    }

}
