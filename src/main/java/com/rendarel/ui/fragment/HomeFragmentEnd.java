/*
 * Shows the end page of a scan: photo and video counts plus the combined reclaimable size, read
 * fresh from the VideoInfoResolver and ZipCandidates singletons on every updateUI call.
 * HomeFragment calls the setters as sizes arrive, and each call re-renders. When both sizes are
 * zero from the second render on, the page asks HomeFragment to switch to the result tab. A
 * notification is raised when the photo count grows by more than two since the last baseline.
 * Tapping the button records an analytics event and opens the compression screen.
 */
package com.rendarel.ui.fragment;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.base.BaseFragment;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.data2.AppPreferences;
import com.rendarel.ui.activity.ChooseComressActivity;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.util.FileUtils;
import com.rendarel.util.NotifyUtil;
import com.rendarel.widget.HomeTextView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class HomeFragmentEnd extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_home_end_canZip_size)
    HomeTextView mTvHomeEndCanZipSize;
    @BindView(R.id.tv_home_end_canZip_spac)
    TextView tv_home_end_canZip_spac;
    @BindView(R.id.tv_home_end_pic_ZN)
    TextView mTvHomeEndPicZN;
    @BindView(R.id.tv_home_end_video_ZN)
    TextView mTvHomeEndVideoZN;
    @BindView(R.id.btn_home_end_optimizing)
    Button mBtnHomeEndOptimizing;

    private long videoSize;
    private long canZipSize;
    private int videoCount;
    private MainActivity mainActivity;
    /**
     * Counts updateUI calls; the switch to the result tab needs at least two, so the first render
     * from initViews never leaves the page even when both sizes are zero.
     */
    private volatile int refreshCount;

    private int lastPhotoCount = -1; //上一次检查是的图片数目
    private long lastCanZipSize = -1L;//上一次检查时压缩文件大约

    @Override
    protected void initViews() {
        mainActivity = (MainActivity) activity;
        updateUI();
        mBtnHomeEndOptimizing.setOnClickListener(this);
    }

    private void updateUI() {
        refreshCount++;
        // Sizes and counts are always reread here, so a value passed to setVideoSize or
        // setCanZipSize is replaced by the singleton's current total.
        videoCount = VideoInfoResolver.getInstance().getProcessedCount();
        int photoCount = ZipCandidates.getInstance().getZipCount();
        videoSize = VideoInfoResolver.getInstance().getTotalSize();
        // Halved in the same way as the statistics in HomeFragment.
        canZipSize = ZipCandidates.getInstance().getZipTotalSize() / 2;
        // -1 means no baseline yet: the first call only records it. lastCanZipSize is set only
        // here, so notification text reports growth since that first check.
        if (lastPhotoCount == -1) {
            lastPhotoCount = photoCount;
            lastCanZipSize = canZipSize;
        } else {
            // Notifies only on a jump of more than two, e.g. baseline 10: a count of 12 does
            // nothing, 13 notifies and becomes the new baseline.
            if (photoCount - lastPhotoCount > 2) {
                lastPhotoCount = photoCount;
                showNotification();
            }
        }
        if (videoSize == 0 && canZipSize == 0 && refreshCount >= 2) {
            mainActivity.getHomeFragment().setCurrentTab(3);
        } else {
            mTvHomeEndPicZN.setText(String.valueOf(photoCount));
            mTvHomeEndVideoZN.setText(String.valueOf(videoCount));
            // Picks a power of 1024 from the combined size, e.g. 3,000,000 bytes gives log base
            // 1024 of about 2.15, so index 2 (MB) and a shown value of about 2.86. A zero total
            // gives negative infinity, which the cast and the clamp below turn into 0.
            int digitGroups = (int) (Math.log10(videoSize + canZipSize) / Math.log10(1024));
            if (digitGroups < 0)
                digitGroups = 0;
            if (mTvHomeEndCanZipSize != null)
                mTvHomeEndCanZipSize.setText(
                        new DecimalFormat("#,##0.##").format(
                                (videoSize + canZipSize) / Math.pow(1024, digitGroups)
                        )
                );
            tv_home_end_canZip_spac.setText(sizeUnits[digitGroups]);
        }
    }

    /**
     * Indexed by digitGroups from updateUI; index 0 is bytes.
     */
    final String[] sizeUnits = {"B", "KB", "MB", "GB", "TB"};

    private void showNotification() {
        // Nothing is shown unless the notification preference allows it.
        if (new AppPreferences().isNotificationAllowed()) {
            Intent notificationIntent = new Intent(getContext(), ChooseComressActivity.class);
            // The tap opens the compression screen single-top; FLAG_UPDATE_CURRENT updates an
            // existing PendingIntent with request code 0 rather than creating another.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            String text = getResString(R.string.you_can_save)  + FileUtils.fileSize(canZipSize - lastCanZipSize) + getResString(R.string.space_after_memory_optimization);
            new NotifyUtil(getContext(), 1)
                    .notify_normal_singline(pIntent, R.mipmap.logo, getResString(R.string.you_have_a_message), getResString(R.string.found_new_photos), text,
                            true, true, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_end;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
        updateUI();
    }

    public void setCanZipSize(long canZipSize) {
        this.canZipSize = canZipSize;
        updateUI();
    }

    @Override
    public void onClick(View v) {
        // Records analytics event "10000" before opening the compression screen.
        MobclickAgent.onEvent(getActivity(), "10000");
        startActivity(new Intent(getContext(), ChooseComressActivity.class));
    }
}
