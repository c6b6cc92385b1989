/*
 * Shows the outcome of a compression run: how much space was freed, how many compressed files were
 * kept, and buttons to run again or switch media type, plus ads. initData injects dependencies,
 * then branches on SelectionConfig.requestCode: 6 sums savings over the photo list from
 * ZipCandidates, and 8 works out the single selected video. In both branches, items with neither
 * file deleted are stored through RealmUtils. It then walks an ad order string from Preferences
 * one character at a time, moving on whenever an ad fails. Sizes are shown as a number and a unit
 * scaled by powers of 1024.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.di.ActivityModule;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.data2.Preferences;
import com.rendarel.util.RealmUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public class ZipCompleteActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.tv_complete_zip_spec)
    TextView tvCompleteZipSpec;
    @BindView(R.id.tv_complete_zip_num)
    TextView tvCompleteZipNum;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.ll_complete_next_one)
    LinearLayout llCompleteNextOne;
    @BindView(R.id.tv_zip_complete_other)
    TextView tvZipCompleteOther;
    @BindView(R.id.iv_zip_complete_other)
    ImageView ivZipCompleteOther;
    @BindView(R.id.ll_complete_compress_other)
    LinearLayout llCompleteCompressOther;
    @BindView(R.id.iv_zip_complete_next)
    ImageView ivZipCompleteNext;
    @Inject
    Preferences settingsRepository;
    private SelectionConfig appState;
    /**
     * Units are indexed by powers of 1024, using an index taken from the log of the size in
     * showSize and in the photo branch.
     */
    final String[] sizeUnits = {"B", "KB", "MB", "GB", "TB"};
    private BannerAdView bannerAd;
    @BindView(R.id.adFarme)
    FrameLayout adFarme;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Ad order read from Preferences, one character per ad attempt: "1" loads the Google AdView
     * and "2" loads the banner.
     */
    private String adCode;
    /**
     * Next position in adCode. It only moves forward, so each character is tried at most once per
     * screen.
     */
    private int charIndex = 0;

    @Override
    protected void initData() {
        // Injection must come first, because settingsRepository is read by loadAdConfig at the end
        // of initData.
        ActivityComponentImpl.builder()
                        .setAppComponent(App.getAppComponent())
                        .setActivityModule(new ActivityModule(this))
                        .build().inject(this);
        toolbarTitle.setVisibility(View.INVISIBLE);
        appState = SelectionConfig.getInstance();
        switch (appState.requestCode) {
            case 6:

                // Request code 6 is the photo path: every candidate photo is scored by which of
                // its two files was deleted.
                List<PhotoInfo> list = ZipCandidates.getInstance().getPhotoInfos();
                // One-element arrays let the anonymous Rx callbacks update counters, since
                // captured locals must be effectively final.
                final int[] photoCount = {0};
                tvZipCompleteOther.setText(R.string.Compress_the_video);
                ivZipCompleteNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_photo_default));
                ivZipCompleteOther.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_video_default));
                final long[] totalSize = {0};
                // No scheduler is set, so the stream runs synchronously here and the texts are
                // written before initData moves on to the ads.
                Observable.fromIterable(list)
                                .map(new Function<PhotoInfo, Long>() {
                                    @Override
                                    public Long apply(PhotoInfo info) throws Exception {
                                        /*
                                         * 原文件已经删除，压缩图已删除
                                         * */
                                        if (info.isZipFileDel() && info.isOriginalFileDel()) {
                                            return info.getOriginalsize();
                                        } else if (!info.isZipFileDel() && info.isOriginalFileDel()) {
                                            photoCount[0] += 1;
                                            return info.getOriginalsize() - info.getZipedFileSize();
                                        } else if (info.isZipFileDel() || info.isOriginalFileDel()) {
                                            return 0L;
                                        } else {
                                        /*
                                        * 都没有删除
                                        * */
                                            RealmUtils.addData(info);
                                            photoCount[0] += 1;
                                            return 0L;
                                        }
                                    }
                                })
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long o) throws Exception {
                                        totalSize[0] += o;
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Chooses the zero, single or counted text from the number
                                        // of photos whose compressed copy was kept.
                                        switch (photoCount[0]) {
                                            case 0:
                                                tvSum.setText(getString(R.string.Compress_0_photo));
                                                break;
                                            case 1:
                                                tvSum.setText(getString(R.string.Compress_1_photo));
                                                break;
                                            default:
                                                tvSum.setText(getString(R.string.Compress_sum_photo, photoCount[0]));
                                                break;
                                        }
                                        // Zero or negative totals skip the log, which is undefined
                                        // at zero, and show raw bytes.
                                        if (totalSize[0] <= 0) {
                                            tvCompleteZipNum.setText(totalSize[0] + "");
                                            tvCompleteZipSpec.setText("B");
                                        } else {
                                            // Example: 1,572,864 bytes gives a log base 1024 of
                                            // about 2.06, so index 2, and 1,572,864 / 1024² = 1.5
                                            // is shown as "1.5" with unit "MB".
                                            int index = (int) (Math.log10(totalSize[0]) / Math.log10(1024));
                                            tvCompleteZipNum.setText(new DecimalFormat("#,##0.##").format(totalSize[0] / Math.pow(1024, index)));
                                            tvCompleteZipSpec.setText(sizeUnits[index]);
                                        }
                                    }
                                });
                break;
            case 8:

                // Request code 8 is the video path. Only the first selected item is used, so the
                // selection must not be empty.
                LocalMedia media = appState.selectedList.get(0);
                VideoInfo info = VideoInfoResolver.getInstance().resolveVideoInfo(media);
                // The deletion flags are copied from the media so that the info stored below
                // carries them.
                info.setIsZipedFileDel(media.isDelZipedFile());
                info.setOriginalFileDel(media.isDelOriginalFile());
                // Both files deleted: the full original size is shown with zero videos, and break
                // skips the later checks.
                if (media.isDelOriginalFile() && media.isDelZipedFile()) {
                    showSize(info.getOriginalsize());
                    tvSum.setText(getString(R.string.Compress_0_video));
                    break;
                } else if (media.isDelOriginalFile()) {
                    // Only the original deleted: the freed space is original minus compressed
                    // size, and the "1 video" text set next stands.
                    showSize(info.getOriginalsize() - info.getZipedFileSize());
                }
                tvSum.setText(getString(R.string.Compress_1_video));
                // Compressed copy deleted with the original kept (both-deleted already broke out):
                // nothing is freed, and the zero-video text replaces the one set above.
                if (media.isDelZipedFile()) {
                    showSize(0);
                    tvSum.setText(getString(R.string.Compress_0_video));
                }

                /*
                 * 都没有删除
                 * */
                if (!media.isDelOriginalFile() && !media.isDelZipedFile()) {
                    showSize(0);
                    RealmUtils.addData(info);
                }
                break;
        }

        loadAdConfig();

        StorageSpaceMonitor.getInstance().refresh();
    }

    private void showSize(long size) {
        // Same display rule as the photo branch: non-positive sizes are shown as raw bytes, and
        // others are scaled by powers of 1024 with at most two decimals.
        if (size <= 0) {
            tvCompleteZipNum.setText(size + "");
            tvCompleteZipSpec.setText("B");
        } else {
            int index = (int) (Math.log10(size) / Math.log10(1024));
            tvCompleteZipNum.setText(new DecimalFormat("#,##0.##").format(size / Math.pow(1024, index)));
            tvCompleteZipSpec.setText(sizeUnits[index]);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zip_complete;
    }

    @OnClick({R.id.toolbar_back, R.id.ll_complete_next_one, R.id.ll_complete_compress_other})
    public void onViewClicked(View view) {
        // Any request code other than 8 is handled as the photo flow in every branch below.
        switch (view.getId()) {
            // Opens the picker again for the same kind of media as this result.
            case R.id.ll_complete_next_one:
                if (appState.requestCode == 8) {
                    MobclickAgent.onEvent(getApplicationContext(), "10050");
                    PictureSelector.from(this).choose(8).start();
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10032");
                    PictureSelector.from(this).choose(6).start();
                }
                break;
            // Opens the picker for the other kind of media: video after photos, photos after a
            // video.
            case R.id.ll_complete_compress_other:
                if (appState.requestCode == 8) {
                    MobclickAgent.onEvent(getApplicationContext(), "10051");
                    PictureSelector.from(this).choose(6).start();
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10033");
                    PictureSelector.from(this).choose(8).start();
                }
                break;
            case R.id.toolbar_back:
                // The analytics event id depends on which flow produced this result.
                if (appState.requestCode == 8) {
                    MobclickAgent.onEvent(getApplicationContext(), "10049");
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "10031");
                }
                closeActivity();
                break;
        }
    }

    @Override
    public void closeActivity() {
        Intent intent = new Intent(this, ChooseComressActivity.class);
        startActivity(intent);
    }

    private void loadAdConfig() {
        // The order is read once; showNextAd then uses it up one character per attempt.
        adCode = settingsRepository.getAdOrder();
        showNextAd();
    }

    private void showNextAd() {
        // A character other than "1" or "2", or the end of the order, loads nothing and ends the
        // chain. For example, order "21" tries a banner, then on its error the AdView, and after
        // that failure stops.
        switch (nextAdCode()) {
            case "1":
                loadNativeAd();
                break;
            case "2":
                loadBannerAd();
                break;
        }
    }

    private String nextAdCode() {
        // At the end of the order this returns an empty string, which matches no case in
        // showNextAd.
        if (charIndex == adCode.length()) {
            return "";
        } else {
            return String.valueOf(adCode.charAt(charIndex++));
        }
    }

    private void loadBannerAd() {
        // An earlier banner in the order failed: it leaves the frame and is released.
        if (bannerAd != null) {
            adFarme.removeView(bannerAd);
            bannerAd.onDestory();
        }
        bannerAd = new BannerAdView(this, 0, 5, new BannerListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d("onAdLoaded");
            }

            @Override
            public void onError(String s) {
                // A banner error moves on to the next character in the ad order.
                showNextAd();
                LogUtil.e(s);
            }
        });
        bannerAd.setBgStyle(BannerStyle.STYLE_BLUE);
        bannerAd.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);

        // The banner is added to the frame before load so it appears in place once it has loaded.
        adFarme.addView(bannerAd);

        // 加载广告
        bannerAd.load();
    }

    private void loadNativeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener set below continues the ad order through showNextAd if this request fails.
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
                // After the AdView fails, the next ad type in the order is tried.
                showNextAd();
                LogUtil.e(i + "错误代码");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current banner; any earlier one was already released in loadBannerAd.
        if (bannerAd != null) {
            bannerAd.onDestory();
        }
    }
}
