/*
 * Start screen for choosing photos or videos to compress. It shows running totals from
 * ZipCandidates and VideoInfoResolver, loaded on start and reloaded whenever a new intent arrives.
 * The photo and video buttons start PictureSelector with different choose codes, and back opens
 * MainActivity. One banner ad is shown by reading an order string from Preferences one character
 * at a time: "1" loads AdMob and "2" loads the BannerAdView banner. Each failed load moves on to
 * the next character, until the string runs out or holds an unknown code.
 */
package com.rendarel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.data2.Preferences;
import com.rendarel.di.ActivityModule;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class ChooseComressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_choose_photo)
    TextView tvChoosePhoto;
    @BindView(R.id.tv_choose_video)
    TextView tvChooseVideo;
    @BindView(R.id.tv_process_photo_size)
    TextView tvProcessPhotoSize;
    @BindView(R.id.tv_process_photo_num)
    TextView tvProcessPhotoNum;
    @BindView(R.id.tv_compress_video_size)
    TextView tvCompressVideoSize;
    @BindView(R.id.tv_compress_video_num)
    TextView tvCompressVideoNum;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.adFarme)
    FrameLayout adFarme;
    @Inject
    Preferences preferences;
    private BannerAdView bannerAd;

    @Override
    protected void initData() {
        // Injection must come first, because initAdType reads preferences.
        ActivityComponentImpl.
                builder().
                setAppComponent(App.getAppComponent()).
                setActivityModule(new ActivityModule(this)).
                build().
                inject(this);
        tvChoosePhoto.setOnClickListener(this);
        tvChooseVideo.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        refreshStats();
        initAdType();
    }

    @Override
    public void closeActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @SuppressLint("SetTextI18n")
    private void refreshStats() {
        tvProcessPhotoSize.setText(" " + FileUtils.fileSize(ZipCandidates.getInstance().getZipTotalSize() / 2L));
        tvProcessPhotoNum.setText(" " + ZipCandidates.getInstance().getZipCount() + " ");
        tvCompressVideoSize.setText(" " + FileUtils.fileSize(VideoInfoResolver.getInstance().getTotalSize()));
        tvCompressVideoNum.setText(" " + VideoInfoResolver.getInstance().getProcessedCount() + " ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_comress;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_photo:
                MobclickAgent.onEvent(this, "10005");
                PictureSelector.from(this).choose(6).start();
                break;
            case R.id.tv_choose_video:
                MobclickAgent.onEvent(this, "10006");
                PictureSelector.from(this).choose(8).start();
                break;
            case R.id.toolbar_back:
                MobclickAgent.onEvent(this, "10007");
                closeActivity();
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity recomputes the totals here, since initData is not run again.
        refreshStats();
    }

    /**
     * Ad order string read from Preferences; it must be non-null, because nextAdTypeChar reads its
     * length.
     */
    private String adType;
    /**
     * Position of the next code to try. It only moves forward and is never reset, so each position
     * is tried at most once per activity.
     */
    private int charIndex = 0;

    private void initAdType() {
        adType = preferences.getAdOrder();
        showAdByType();
    }

    private void showAdByType() {
        // For example, "21" tries the banner first and, on error, AdMob; after that, "" is
        // returned and nothing more loads. An unknown code such as "x1" stops the chain at x
        // without trying 1.
        switch (nextAdTypeChar()) {
            case "1":  //admob
                loadAdMobAd();
                break;
            case "2": //多福
                loadBannerAd();
                break;
            default:
                break;
        }

    }

    // Next ad network code from the order string, or "" once all have been tried
    private String nextAdTypeChar() {
        return charIndex == adType.length() ? "" : String.valueOf(adType.charAt(charIndex++));
    }

    private void loadBannerAd() {
        bannerAd = new BannerAdView(this, 140916, 5, new BannerListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d("onAdLoaded");
            }

            @Override
            public void onError(String s) {
                // A banner error moves on to the next code in the order string.
                showAdByType();
                LogUtil.e(s);
            }
        });
        //Choose a preset background color style
        bannerAd.setBgStyle(BannerStyle.STYLE_BLUE);
        //Choose the close button style
        bannerAd.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
        //Add the banner view to the view container
        adFarme.addView(bannerAd);
        //Load ads
        bannerAd.load();
    }

    private void loadAdMobAd() {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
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
                // An AdMob failure moves on to the next code, which may be the banner.
                showAdByType();
                LogUtil.e(i + "错误代码");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerAd exists only if code "2" was reached, hence the null check.
        if (bannerAd != null)
            bannerAd.onDestory();
    }
}
