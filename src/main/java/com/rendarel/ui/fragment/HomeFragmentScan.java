/*
 * Shows a scanning screen. initViews starts a spinning animation on the scan image, and
 * showScanResult later fills in the picture count, the video count and the formatted total size.
 */
package com.rendarel.ui.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.base.BaseFragment;
import com.rendarel.util.FileUtils;

public class HomeFragmentScan extends BaseFragment {

    @BindView(R.id.iv_home_scan)
    ImageView mIvHomeScan;
    @BindView(R.id.tv_home_scan_picNum)
    TextView mTvHomeScanPicNum;
    @BindView(R.id.tv_home_scan_videoNum)
    TextView mTvHomeScanVideoNum;
    @BindView(R.id.tv_home_scan_totalSize)
    TextView mTvHomeScanTotalSize;
    @Override
    protected void initViews() {
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator makes the rotation run at a constant rate, with no easing at the
        // start or end of each cycle.
        operatingAnim.setInterpolator(lin);
        // If the image view was not bound, the animation is skipped, so initViews does not throw.
        if (mIvHomeScan != null) {
            mIvHomeScan.startAnimation(operatingAnim);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_scan;
    }

    /**
     * The counts are shown as plain decimal strings, and totalSize is formatted by
     * FileUtils.fileSize. The three text views are used without a null check, so this must be
     * called after binding.
     */
    public void showScanResult(int picCount, int videoCount, long totalSize) {
        mTvHomeScanPicNum.setText(String.valueOf(picCount));
        mTvHomeScanVideoNum.setText(String.valueOf(videoCount));
        mTvHomeScanTotalSize.setText(FileUtils.fileSize(totalSize));
    }
}
