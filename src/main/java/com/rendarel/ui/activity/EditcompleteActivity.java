/*
 * Shows the finished image after an edit and offers follow-up actions: sharing it through ShareSDK
 * platforms, starting the picture selector again, or opening other tools. The image path arrives
 * as the launching intent's action string. The shared SelectionConfig requestCode (5 and 7 matter
 * here) picks the labels, the selector mode and which analytics event each button records. After
 * setup, initData starts an ad chain: loadAdOrder reads an order string from the injected
 * preferences, and showNextAd walks it one character at a time, with each failed ad load calling
 * showNextAd again until a load succeeds or the string runs out.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.twitter.Twitter;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.facebook.stetho.common.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.config.PictureSelector;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.di.ActivityModule;
import com.rendarel.util.GlideUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * @description 编辑完成后跳转界面
 */
public class EditcompleteActivity extends BaseActivity {


    @BindView(R.id.iv_edit_complete)
    ImageView ivEditComplete;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.tv_path)
    TextView tvPath;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_yes)
    ImageView toolbar_yes;
    /**
     * Path of the saved image, taken from the intent action; it is shown as a circle-cropped
     * thumbnail and passed to the Instagram, Twitter and Messenger shares.
     */
    private String imagePath;
    /**
     * Native ad slot; it is hidden whenever a banner is tried and when its own load fails, so the
     * two ad kinds are not visible together.
     */
    @BindView(R.id.adView)
    NativeExpressAdView adView;
    @Inject
    com.rendarel.model.data2.Preferences preferences;

    /**
     * Container that the banner ad view is added to at runtime.
     */
    @BindView(R.id.adFarme)
    FrameLayout adFarme;
    /**
     * Set only when a banner is tried; onDestroy releases it when it is not null.
     */
    private BannerAdView bannerAd;
    @BindView(R.id.tv_go)
    TextView tvGo;
    /**
     * 广告展示顺序序列
     */
    private String adOrder;

    @Override
    protected void initData() {

        // Injection has to run first, because loadAdOrder below reads preferences.
        ActivityComponentImpl.builder().setAppComponent(App.getAppComponent()).setActivityModule(
                new ActivityModule(this)).build().inject(this);

        toolbarTitle.setVisibility(View.INVISIBLE);
        toolbar_yes.setVisibility(View.VISIBLE);
        toolbar_yes.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_icon));
        Intent intent = getIntent();
        // The image path is carried as the intent's action string rather than as an extra.
        imagePath = intent.getAction();
        GlideUtils.intoCircleCrop(this, imagePath, ivEditComplete);
        // In mode 5 the default labels and icon are replaced by the jigsaw saved message and a
        // go-to-edit button; any other requestCode keeps the layout's own texts.
        if (SelectionConfig.getInstance().requestCode == 5) {
            tvPath.setText(R.string.saved_to_camera_rendarel_jigsaw);
            ivGo.setImageResource(R.drawable.camera_icon_photo_default);
            tvGo.setText(getString(R.string.go_to_edit));
        }
        // Ads start only after the views above are set up, since the ad callbacks change adView
        // visibility and adFarme content.
        loadAdOrder();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_complete;
    }


    @OnClick({R.id.toolbar_back, R.id.iv_facebock, R.id.iv_go_puzzle,
            R.id.iv_messenger, R.id.iv_twitter, R.id.iv_similar, R.id.ic_clean, R.id.iv_instagram, R.id.toolbar_yes, R.id.bt_next,
            R.id.bt_compress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_facebock:
                // Facebook gets a fixed remote image URL and caption instead of the local file,
                // unlike the other three share targets.
                Facebook.ShareParams sp = new Facebook.ShareParams();
                sp.setImageUrl("https://images.example/share/9.png");
                sp.setText("made in rendarel");
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                facebook.setPlatformActionListener(shareListener); // 设置分享事件回调
                facebook.share(sp);  // 执行图文分享
                break;
            case R.id.iv_instagram:
                Platform.ShareParams builder = new Platform.ShareParams();
                builder.setImagePath(imagePath);//图片路径
                Platform instagram = ShareSDK.getPlatform(Instagram.NAME);
                instagram.setPlatformActionListener(shareListener); // 设置分享事件回调
                instagram.share(builder);  // 执行图文分享
                break;

            case R.id.iv_twitter:
                Platform.ShareParams params = new Platform.ShareParams();
                params.setImagePath(imagePath);//图片路径
                params.setText("made in rendarel");
                Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
                twitter.setPlatformActionListener(shareListener); // 设置分享事件回调
                twitter.share(params);  // 执行图文分享
                // Twitter is the only share that shows a toast, and it appears as soon as sharing
                // starts, not when it finishes.
                Toast.makeText(getApplicationContext(), "Sharing", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_messenger:
                FacebookMessenger.ShareParams par = new FacebookMessenger.ShareParams();
                par.setImagePath(imagePath);//图片路径
                par.setAddress("RendaRel");
                Platform fb = ShareSDK.getPlatform(FacebookMessenger.NAME);
                fb.setPlatformActionListener(shareListener); // 设置分享事件回调
                fb.share(par);  // 执行图文分享
                break;

            case R.id.bt_compress:
                Intent intent1 = new Intent(this, ChooseComressActivity.class);
                startActivity(intent1);
                break;
            case R.id.bt_next:
                // Next restarts the picture selector in the same mode: 7 stays 7, and every other
                // requestCode, not only 5, goes to 5.
                if (SelectionConfig.getInstance().requestCode == 7) {
                    MobclickAgent.onEvent(getApplicationContext(), "10074");
                    PictureSelector.from(this)
                            .choose(7)
                            .start();

                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10083");
                    PictureSelector.from(this)
                            .choose(5)
                            .start();
                }
                break;
            case R.id.iv_go_puzzle:
                // The puzzle button does the opposite of Next and switches modes: from 7 it starts
                // mode 5, from anything else mode 7.
                if (SelectionConfig.getInstance().requestCode == 7) {
                    MobclickAgent.onEvent(getApplicationContext(), "10075");
                    PictureSelector.from(this)
                            .choose(5)
                            .start();
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10084");
                    PictureSelector.from(this)
                            .choose(7)
                            .start();
                }
                break;
            case R.id.iv_similar:
                // Here and in the cases below, requestCode only chooses which analytics event id
                // is sent; the action taken is the same in both modes.
                if (SelectionConfig.getInstance().requestCode == 7) {
                    MobclickAgent.onEvent(getApplicationContext(), "10076");
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10085");
                }
                Intent i = new Intent(this, SimilarPictureActivity.class);
                startActivity(i);
                break;
            case R.id.ic_clean:
                if (SelectionConfig.getInstance().requestCode == 7) {
                    MobclickAgent.onEvent(getApplicationContext(), "10077");
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10086");
                }
                Intent myIntent = new Intent(this, CleanActivity.class);
                startActivity(myIntent);
                break;
            case R.id.toolbar_back:
                if (SelectionConfig.getInstance().requestCode == 7) {
                    MobclickAgent.onEvent(getApplicationContext(), "10072");
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10081");
                }
                closeActivity();
                break;
            case R.id.toolbar_yes:
                if (SelectionConfig.getInstance().requestCode == 7) {
                    MobclickAgent.onEvent(getApplicationContext(), "10073");
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10082");
                }
                // MainActivity is started without closing this screen.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * 加载广告 序列
     */
    private void loadAdOrder() {
        // Each character of the returned string picks one ad, and showNextAd starts with
        // the first.
        adOrder = preferences.getAdOrder();
        showNextAd();
    }

    /**
     * Position of the next character in adOrder. It only moves forward and is never reset,
     * so each entry is tried at most once per screen.
     */
    private int adOrderIndex = 0;

    /**
     * 展示广告
     */
    private void showNextAd() {
        // Worked case: with adOrder "21" the banner is tried first; its onError calls back here,
        // which takes "1" and tries the native ad; if that also fails, nextAdType returns "" and
        // the chain stops. Any character other than 1 or 2 also stops it, even if later entries
        // exist, because the default branch calls nothing.
        switch (nextAdType()) {
            case "1":
                //加载原生广告
                loadNativeAd();
                break;
            case "2":
                //加载广告
                showBannerAd();
                break;
            default:
                break;
        }
    }

    private String nextAdType() {
        // Once every character is used, or at once for an empty order string, the empty string is
        // returned and showNextAd falls to its default branch.
        if (adOrderIndex == adOrder.length()) {
            return "";
        }
        // Post-increment returns the current character and advances, so the next failure reads the
        // following entry.
        return String.valueOf(adOrder.charAt(adOrderIndex++));
    }

    /**
     * 横幅广告
     */
    private void showBannerAd() {
        // The native slot is hidden before the banner is added, so the two ads do not show
        // together.
        adView.setVisibility(View.GONE);
        bannerAd = new BannerAdView(this, 140919, 5, new BannerListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d("onAdLoaded");
                //广告加载完成
            }

            @Override
            public void onError(String s) {
                // On a failed banner load the next entry in the order is tried.
                showNextAd();
                LogUtil.e(s);
            }

        });
        bannerAd.setBgStyle(BannerStyle.STYLE_BLUE);
        bannerAd.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
        // The banner is attached to adFarme before its load starts.
        adFarme.addView(bannerAd);
        bannerAd.load();
    }

    /**
     * 加载原生广告
     */
    private void loadNativeAd() {
        // Made visible before the request; onAdFailedToLoad hides it again.
        adView.setVisibility(View.VISIBLE);
        AdRequest request = new AdRequest.Builder()
                .build();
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
                // On failure the slot is hidden and the next ad type in the order is tried; the
                // error code is only logged.
                adView.setVisibility(View.GONE);
                showNextAd();
                LogUtil.e(i + "错误代码");
            }
        });

    }

    /**
     * Shared by all four share buttons; each callback is empty, so completion, cancel and error
     * are all ignored.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerAd stays null unless showBannerAd ran, so the check covers screens where only the
        // native ad, or no ad, was tried.
        if (bannerAd != null) {
            bannerAd.onDestory();
        }
    }
}
