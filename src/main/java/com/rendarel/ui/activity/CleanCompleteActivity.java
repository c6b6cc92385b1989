/*
 * Shows the result of a clean. The freed byte count from the CLEAN_SIZE extra is scaled to a unit,
 * and the IS_FROM_SIMILAR extra switches the banner, texts and last shortcut row between the
 * similar-photo and junk flows. Four shortcut rows are filled and routed to other screens. After
 * setup it walks the ad order string from settings one character at a time: "2" loads a banner
 * into adFarme, "1" loads the AdView, and a load failure moves to the next character. The walk
 * ends at the end of the string or at any other character.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.facebook.stetho.common.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.config.PictureSelector;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.di.ActivityModule;
import com.rendarel.model.data2.Preferences;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class CleanCompleteActivity extends BaseActivity {
    @BindView(R.id.tv_complete_title)
    TextView tvCompleteTitle;
    @BindView(R.id.tv_complete_zip_num)
    TextView tvCompleteZipNum;
    @BindView(R.id.tv_complete_zip_spec)
    TextView tvCompleteZipSpec;
    @BindView(R.id.ll_clean_top)
    LinearLayout ll_clean_top;
    @BindView(R.id.tv_complete_text)
    TextView tvCompleteText;
    @BindView(R.id.ll_clean_complete_deep)
    LinearLayout ll_clean_complete_deep;
    @BindView(R.id.ll_clean_complete_edit)
    LinearLayout ll_clean_complete_edit;
    @BindView(R.id.ll_clean_complete_go)
    LinearLayout ll_clean_complete_go;
    @BindView(R.id.ll_clean_complete_clean)
    LinearLayout ll_clean_complete_clean;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.adFarme)
    FrameLayout adFarme;

    @Inject
    Preferences settings;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;

    /**
     * Indexed by the power of 1024 computed in showCleanSize, so 0 is bytes and 4 is terabytes.
     */
    final String[] sizeUnits = new String[]{"B", "KB", "MB", "GB", "TB"};
    private BannerAdView bannerAd;

    @Override
    protected void initData() {
        // Injection has to come first because loadAdConfig, at the end, reads settings.
        ActivityComponentImpl.builder().setAppComponent(App.getAppComponent()).setActivityModule(new ActivityModule(this)).build().inject(this);
        //设置控件的图标以及文本内容
        setupLayoutItem(ll_clean_complete_deep);
        setupLayoutItem(ll_clean_complete_edit);
        setupLayoutItem(ll_clean_complete_go);
        setupLayoutItem(ll_clean_complete_clean);
        // A missing extra gives 0, shown as "0 B".
        long cleanSize = getIntent().getLongExtra("CLEAN_SIZE", 0);
        showCleanSize(cleanSize);
        if (getIntent().getBooleanExtra("IS_FROM_SIMILAR",false)){
            ll_clean_top.setBackground(ContextCompat.getDrawable(this,R.drawable.similarp_bg_savespace_green));
            tvCompleteTitle.setText(R.string.similar_photos_cleaned);
            tvCompleteText.setText(R.string.similar_photos_has_been_cleaned);
        }
        loadAdConfig();
    }

    private void showCleanSize(long cleanSize) {
        // Zero or negative sizes are printed raw in bytes, which also keeps log10 away from 0.
        if (cleanSize <= 0) {
            tvCompleteZipNum.setText(String.valueOf(cleanSize));
            tvCompleteZipSpec.setText("B");
        } else {
            // digitGroups is the whole power of 1024 below the size. For example, 1536 gives a
            // log10 ratio of about 1.06, so 1, and 1536 / 1024 formats as "1.5" KB; 1000 gives 0
            // and shows "1,000" B.
            int digitGroups = (int) (Math.log10(cleanSize) / Math.log10(1024));
            tvCompleteZipNum.setText(new DecimalFormat("#,##0.##").format(cleanSize / Math.pow(1024, digitGroups)));
            tvCompleteZipSpec.setText(sizeUnits[digitGroups]);
        }
    }

    /**
     * Each row holds the same icon and text children, found by layout_normal_icon and
     * layout_normal_text, and the row's own id picks the icon and label. The clean row offers the
     * other flow than the one just finished, matching onViewClicked.
     */
    private void setupLayoutItem(LinearLayout linearLayout) {
        ImageView img_item = linearLayout.findViewById(R.id.layout_normal_icon);
        TextView txt_item = linearLayout.findViewById(R.id.layout_normal_text);
        switch (linearLayout.getId()) {
            case R.id.ll_clean_complete_deep:
                img_item.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.clean_icon_deep));
                txt_item.setText(R.string.Deep_Optimization);
                break;
            case R.id.ll_clean_complete_edit:
                img_item.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_photo_default));
                txt_item.setText(R.string.Edit_Pictures);
                break;
            case R.id.ll_clean_complete_go:
                img_item.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.word_icon_puzzle));
                txt_item.setText(R.string.Go_to_puzzle);
                break;
            case R.id.ll_clean_complete_clean:
                if (getIntent().getBooleanExtra("IS_FROM_SIMILAR",false)){
                    img_item.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.word_icon_clean));
                    txt_item.setText(R.string.Clean_up_the_space);
                }else {
                    img_item.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.word_icon_similarphotos));
                    txt_item.setText(R.string.Go_to_similar_photos);
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_complete;
    }

    @OnClick({R.id.toolbar_back, R.id.ll_clean_complete_deep, R.id.ll_clean_complete_edit, R.id.ll_clean_complete_go, R.id.ll_clean_complete_clean})
    public void onViewClicked(View view) {
        // Back returns to MainActivity and finishes; the shortcut rows start their screens and
        // leave this one on the stack.
        switch (view.getId()) {
            case R.id.toolbar_back:
                MobclickAgent.onEvent(getApplicationContext(), "10094");
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.ll_clean_complete_deep:
                MobclickAgent.onEvent(getApplicationContext(), "10095");
                startActivity(new Intent(this, ChooseComressActivity.class));
                break;
            case R.id.ll_clean_complete_edit:
                MobclickAgent.onEvent(getApplicationContext(), "10096");
                PictureSelector.from(this)
                        .choose(7)
                        .forResult();
                break;
            case R.id.ll_clean_complete_go:
                MobclickAgent.onEvent(getApplicationContext(), "10097");
                PictureSelector.from(this)
                        .choose(5)
                        .forResult();
                break;
            case R.id.ll_clean_complete_clean:
                MobclickAgent.onEvent(getApplicationContext(), "10098");

                // Crosses over to the other clean flow: from the similar-photo flow to
                // CleanActivity, otherwise to SimilarPictureActivity.
                if (getIntent().getBooleanExtra("IS_FROM_SIMILAR",false)){
                    startActivity(new Intent(this,CleanActivity.class));
                }else {
                    startActivity(new Intent(this,SimilarPictureActivity.class));
                }
                break;
        }
    }

    /**
     * Cursor into adOrder that only moves forward and is never reset, so each entry is tried at
     * most once during this activity's life.
     */
    private String adOrder;
    private int adOrderIndex=0;

    private void loadAdConfig() {

        adOrder = settings.getAdOrder();

        showNextAd();

    }

    private void showNextAd() {

        // Any character other than "2" or "1", and the empty string at the end, matches no case,
        // so no ad loads and the chain stops.
        switch (nextAdType()){
            case "2":
                showBannerAd();
                break;
            case "1":
                showGoogleAd();
                break;
        }

    }

    //按广告顺序依次取下一个广告类型，取完后返回空串
    private String nextAdType(){
        // Example: order "21" yields "2", then "1", then "" on every later call.
        return  adOrderIndex == adOrder.length() ? "" : adOrder.charAt(adOrderIndex++)+"";
    }

    private void showBannerAd() {
        // An earlier banner in the order failed: it leaves the frame and is released.
        if (bannerAd != null) {
            adFarme.removeView(bannerAd);
            bannerAd.onDestory();
        }
        // A failed load moves on through showNextAd; a successful one only logs, so the chain
        // stops at the first banner that loads.
        bannerAd = new BannerAdView(this, 140918, 5, new BannerListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d("onAdLoaded");
            }

            @Override
            public void onError(String errorMsg) {
                showNextAd();
                LogUtil.e(errorMsg);
            }
        });
        bannerAd.setBgStyle(BannerStyle.STYLE_BLUE);
        bannerAd.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
        adFarme.addView(bannerAd);
        bannerAd.load();

    }

    /**
     * The same AdView is reused for every "1" in the order; a failure advances to the next entry,
     * and a success ends the chain.
     */
    private void showGoogleAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtil.d("广告加载");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.d("广告点击");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                showNextAd();
                LogUtil.e(i+"错误代码");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the banner still held is released here; earlier ones were released in showBannerAd
        // when they were replaced.
        if (bannerAd!=null){
            bannerAd.onDestory();
        }
    }
}
