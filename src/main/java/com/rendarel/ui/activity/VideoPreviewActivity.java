/*
 * Shows one selected video in a two-page swiping pager, with the compressed file on page 0 and the
 * original on page 1, and tabs that follow the pager. initViews reads a boolean extra that picks
 * the opening page. initData then sets up the toolbar, builds the pages from the first item of the
 * shared SelectionConfig selection, and links the tabs.
 */
package com.rendarel.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.adapter.PreviewPagerAdapter;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.ui.fragment.VideoPreviewFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True opens the pager on the original (page 1); false opens it on the compressed copy (page
     * 0).
     */
    private boolean openOriginal;
    private LocalMedia currentMedia;
    private ArrayList<VideoPreviewFragment> previewFragments;
    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.vp_preview_video)
    ViewPager mVpPreviewVideo;
    @BindView(R.id.tb_preview)
    TabLayout mTbPreview;

    @Override
    protected void initViews() {
        super.initViews();
        openOriginal = (Boolean) getIntent().getSerializableExtra("leo");
    }

    private void setupPages() {
        // Only the first selected item is previewed, so the selection must hold at least one item.
        currentMedia = SelectionConfig.getInstance().selectedList.get(0);
        VideoInfo info = VideoInfoResolver.getInstance().resolveVideoInfo(currentMedia);
        previewFragments = new ArrayList<>();
        // The order matters: index 0 must be the compressed path and index 1 the original, because
        // setCurrentItem below picks pages by those indexes.
        previewFragments.add(VideoPreviewFragment.newInstance(info.getZipedFilePath()));
        previewFragments.add(VideoPreviewFragment.newInstance(info.getOriginalPath()));
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), previewFragments);
        mVpPreviewVideo.setAdapter(adapter);
        // Passing false skips the scroll animation, so the chosen page shows at once.
        mVpPreviewVideo.setCurrentItem(openOriginal ? 1 : 0, false);
    }

    private void setupTabs() {
        mTbPreview.setupWithViewPager(mVpPreviewVideo);
    }

    private void setupToolbar() {
        mToolbarTitle.setText(R.string.PREVIEW);
        mToolbarBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupToolbar();
        // Pages are set up before tabs so that setupWithViewPager finds the adapter already in
        // place and builds one tab per page.
        setupPages();
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                // The back-press analytics event is logged before the activity closes.
                MobclickAgent.onEvent(getApplicationContext(), "10046");
                finish();
                break;
        }
    }


}
