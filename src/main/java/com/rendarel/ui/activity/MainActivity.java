/*
 * Hosts the two-page home screen: a ViewPager with HomeFragment and FindFragment, two bottom tab
 * buttons and a back-to-top button. currentPage, set in onPageSelected, keeps the tabs in step,
 * lets tab clicks skip the page already showing, and limits the back-to-top button to the home
 * page, both on page switches and in updateBackToTop. Back asks for confirmation before exiting
 * the app. crop, grid, similar and clean open other screens, and onNewIntent reloads the home list
 * when the media scanner's searching flag is set.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.adapter.FragmentListAdapter;
import com.rendarel.app.App;
import com.rendarel.base.MvpActivity;
import com.rendarel.component.config.PictureSelector;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.presenter.MainPresenter;
import com.rendarel.ui.fragment.FindFragment;
import com.rendarel.ui.fragment.HomeFragment;
import com.rendarel.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MvpActivity<MainPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.iv_bottom_home)
    ImageButton mIvBottomHome;
    @BindView(R.id.iv_bottom_discover)
    ImageButton mIvBottomDiscover;
    @BindView(R.id.vp_main_content)
    ViewPager mVpMainContent;

    @BindView(R.id.iv_back_2_top)
    ImageView iv_back_2_top;

    private HomeFragment homeFragment;
    private FindFragment findFragment;
    /**
     * -1 means no page has been reported yet; because -1 is below 1, updateBackToTop treats it
     * like the home page.
     */
    private int currentPage = -1;

    @Override
    protected void initPage() {
        createComponent().inject(this);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.statebar_main;
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        homeFragment = new HomeFragment();
        findFragment = new FindFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(findFragment);
        mIvBottomHome.setOnClickListener(this);
        mIvBottomDiscover.setOnClickListener(this);
        iv_back_2_top.setOnClickListener(this);
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        mVpMainContent.setAdapter(pagerAdapter);
        mVpMainContent.addOnPageChangeListener(this);
        // The home tab is marked selected by hand because currentPage stays -1 until the first
        // page change.
        mIvBottomHome.setSelected(true);
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Called before currentPage is updated, since updateBottomTabs skips the update when the
        // index already equals currentPage.
        updateBottomTabs(i);
        currentPage = i;

        // The find page always hides the back-to-top button; the home page shows it only if
        // HomeFragment reports it has scrolled past the top.
        if (i == 1) {
            iv_back_2_top.setVisibility(View.INVISIBLE);
        } else {
            if (getHomeFragment().isScrolledPastTopFlag()) {
                iv_back_2_top.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新底部tabView
     *
     * @param index 页面索引
     */
    private void updateBottomTabs(int index) {
        // A repeated report of the same page leaves the tab states unchanged.
        if (currentPage == index) return;
        mIvBottomHome.setSelected(index == 0);
        mIvBottomDiscover.setSelected(index == 1);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void closeActivity() {
        // Only a confirmed answer exits through App; declining leaves the activity open.
        DialogUtil.showYesOrNoDialog(this, getResString(R.string.Do_you_want_to_quit), getResString(R.string.YES), getResString(R.string.NO), false, new OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    App.getInstance().exitApp();
                }
            }
        });
    }

    public void updateBackToTop(boolean show) {
        if (show) {
            // currentPage below 1 covers both the home page and the -1 start state, so the button
            // never changes while the find page is current.
            if (currentPage < 1) {
                iv_back_2_top.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentPage < 1) {
                iv_back_2_top.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_2_top:
                if (getHomeFragment() != null) {
                    getHomeFragment().scrollToTop();
                }
                break;
            case R.id.iv_bottom_home:
                // Switching the pager leads to onPageSelected, which updates the tabs and
                // currentPage; clicking the tab already showing does nothing.
                if (currentPage != 0) {
                    mVpMainContent.setCurrentItem(0);
                }
                break;
            case R.id.iv_bottom_discover:
                if (currentPage != 1) {
                    mVpMainContent.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * View click handler that opens PictureSelector with choose(7); grid below uses choose(5)
     * instead.
     */
    public void crop(View v) {
        MobclickAgent.onEvent(this, "10001");
        PictureSelector.from(this).choose(7).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the searching flag is set on re-entry, the home list is reloaded and the flag is
        // cleared, so later intents do not reload again.
        if (MediaScanner.getInstance().isSearching()) {
            getHomeFragment().refreshData();
            MediaScanner.getInstance().setSearching(false);
        }
    }

    public void grid(View v) {
        MobclickAgent.onEvent(this, "10002");
        PictureSelector.from(this).choose(5).start();
    }

    public void similar(View v) {
        MobclickAgent.onEvent(this, "10003");
        Intent intent = new Intent(this, SimilarPictureActivity.class);
        startActivity(intent);
    }

    public void clean(View v) {
        MobclickAgent.onEvent(this, "10004");
        Intent intent = new Intent(this, CleanActivity.class);
        startActivity(intent);
    }
}
