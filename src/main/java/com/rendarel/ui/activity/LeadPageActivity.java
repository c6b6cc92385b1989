/*
 * Shows a four-page intro pager that ends in a button leading to the main screen. initData picks
 * the Chinese or the default image set by locale and wraps each image in an ImageView kept in
 * pageViews, which LeadPageAdapter adds to and removes from the ViewPager by position. On each
 * page change the start button appears only on the last page, the indicator row hides there, and
 * updateIndicator marks the current dot among img1 to img4.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeadPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Filled once in initData with one ImageView per intro image; the adapter adds and removes
     * these same instances, and the list's size decides which page counts as last.
     */
    private List<ImageView> pageViews = new ArrayList<>();
    @BindView(R.id.bt_start_main)
    View btStartMain;
    @BindView(R.id.ll_lead)
    View llLead;

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.img1)
    View img1;
    @BindView(R.id.img2)
    View img2;
    @BindView(R.id.img3)
    View img3;
    @BindView(R.id.img4)
    View img4;

    /**
     * 引导页图片id
     */
    private int[] leadImages = new int[]{
            R.drawable.lead1,
            R.drawable.lead2,
            R.drawable.lead3,
            R.drawable.lead4};

    /**
     * Chinese-locale counterparts of leadImages; both arrays hold four images, matching the four
     * indicator views img1 to img4.
     */
    private int[] leadImagesZh = new int[]{
            R.drawable.lead1_zh,
            R.drawable.lead2_zh,
            R.drawable.lead3_zh,
            R.drawable.lead4_zh};


    @Override
    protected void initData() {
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
            // Chinese locales also swap the start button's background.
            btStartMain.setBackgroundResource(R.drawable.select_lead_bt_bg_zh);
            for (int leadImage : leadImagesZh) {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setBackgroundResource(leadImage);
                pageViews.add(imageView);
            }
        }else{
            for (int leadImage : leadImages) {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setBackgroundResource(leadImage);
                pageViews.add(imageView);
            }
        }

        // Marks the first dot before any page change has been reported.
        updateIndicator(0);
        //ViewPager监听
        vp.addOnPageChangeListener(this);
        LeadPageAdapter leadPageAdapter = new LeadPageAdapter();
        vp.setAdapter(leadPageAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leadpage;
    }


    @OnClick(R.id.bt_start_main)
    public void onViewClicked() {
        // Finishing here keeps Back on the main screen from returning to the intro.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //ViewPager切换后状态监听
    @Override
    public void onPageSelected(int position) {
        // Only the last page, index 3 with four images, shows the start button and hides the
        // indicator row.
        btStartMain.setVisibility(position == pageViews.size() - 1 ? View.VISIBLE : View.GONE);
        llLead.setVisibility(position == pageViews.size() - 1 ? View.GONE : View.VISIBLE);
        updateIndicator(position);
    }

    /**
     * 更新指示器状态
     */
    private void updateIndicator(int position) {
        // All four dots are reset first so only the current position ends up with
        // shape_lead_no_bg; positions above 3 leave every dot reset.
        img1.setBackgroundResource(R.drawable.shape_lead_yes_bg);
        img2.setBackgroundResource(R.drawable.shape_lead_yes_bg);
        img3.setBackgroundResource(R.drawable.shape_lead_yes_bg);
        img4.setBackgroundResource(R.drawable.shape_lead_yes_bg);
        switch (position) {
            case 0:
                img1.setBackgroundResource(R.drawable.shape_lead_no_bg);
                break;
            case 1:
                img2.setBackgroundResource(R.drawable.shape_lead_no_bg);
                break;
            case 2:
                img3.setBackgroundResource(R.drawable.shape_lead_no_bg);
                break;

            case 3:
                img4.setBackgroundResource(R.drawable.shape_lead_no_bg);
                break;

            default:
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Serves the prebuilt ImageViews by position instead of inflating new ones.
     */
    private class LeadPageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return pageViews.get(position);
        }


        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
