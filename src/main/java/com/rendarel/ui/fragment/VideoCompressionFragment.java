/*
 * A quality picker for compressing one video. setMedia must come before initViews, which reads the
 * media's video info. initViews shows the current size and thumbnail, enables the quality buttons
 * allowed by the video's type, and clicks the preset choice. onClick writes the chosen quality
 * code into the shared VideoInfo and shows the estimated size for that quality.
 */
package com.rendarel.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.base.BaseFragment;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.util.FileUtils;
import com.rendarel.util.GlideUtils;

public class VideoCompressionFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_compress_video_leftSize)
    TextView tvCompressVideoLeftSize;
    @BindView(R.id.tv_compress_low)
    TextView tvCompressLow;
    @BindView(R.id.tv_compress_high)
    TextView tvCompressHigh;
    @BindView(R.id.tv_compress_ultra)
    TextView tvCompressUltra;
    @BindView(R.id.tv_compress_video_usage)
    TextView tvCompressVideoUsage;
    @BindView(R.id.tv_compress_video_pic)
    ImageView tvCompressVideoPic;

    /**
     * Holds the codes used in this file: 17 for low, 15 for high and 16 for ultra. onClick changes
     * its will-zip type in place.
     */
    private VideoInfo videoInfo;
    private LocalMedia media;

    @Override
    protected void initViews() {
        videoInfo = VideoInfoResolver.getInstance().resolveVideoInfo(media);
        tvCompressVideoUsage.setText(FileUtils.fileSize(media.getSize()));
        GlideUtils.intoView(getContext(), media.getPath(), tvCompressVideoPic);
        // The low-bitrate estimate is shown first. It is replaced if the preset click below picks
        // another quality.
        tvCompressVideoLeftSize.setText(FileUtils.fileSize(VideoInfoResolver.getInstance().estimateZipSizeAtLowBitrate(media)));
        // The low button gets its listener even if the switch below matches no case.
        tvCompressLow.setOnClickListener(this);
        // Higher video types also enable every lower quality option (intentional fall-through)
        switch (videoInfo.getVideoType()) {
            case 16:
                tvCompressUltra.setVisibility(View.VISIBLE);
                tvCompressUltra.setOnClickListener(this);
            case 15:
                tvCompressHigh.setVisibility(View.VISIBLE);
                tvCompressHigh.setOnClickListener(this);
            case 17:
                tvCompressLow.setVisibility(View.VISIBLE);
                tvCompressLow.setOnClickListener(this);
                break;
        }
        // callOnClick runs onClick, which resets the buttons, highlights the choice and updates
        // the size estimate. A button whose listener was not set above does nothing, so that
        // preset leaves no option highlighted.
        switch (videoInfo.getWillZipedType()) {
            case 17:
                tvCompressLow.callOnClick();
                break;
            case 15:
                tvCompressHigh.callOnClick();
                break;
            case 16:
                tvCompressUltra.callOnClick();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_compression_video;
    }

    /**
     * Must be called before the view is built, because initViews uses the media without a null
     * check.
     */
    public void setMedia(LocalMedia media) {
        this.media = media;
    }

    /**
     * All three buttons are reset first, so exactly one is highlighted after a click on a known
     * id.
     */
    @Override
    public void onClick(View v) {
        tvCompressLow.setSelected(false);
        tvCompressHigh.setSelected(false);
        tvCompressUltra.setSelected(false);

        tvCompressLow.setTextColor(ContextCompat.getColor(this.getContext(), R.color.compress_btn_write_bg));
        tvCompressHigh.setTextColor(ContextCompat.getColor(this.getContext(), R.color.compress_btn_write_bg));
        tvCompressUltra.setTextColor(ContextCompat.getColor(this.getContext(), R.color.compress_btn_write_bg));

        // Each case records its quality code and shows its own estimate: low uses the low bitrate,
        // high uses 2 Mbps and ultra uses 4 Mbps.
        switch (v.getId()) {
            case R.id.tv_compress_low:
                videoInfo.setWillZipedType(17);
                tvCompressLow.setSelected(true);
                tvCompressLow.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
                tvCompressVideoLeftSize.setText(FileUtils.fileSize(VideoInfoResolver.getInstance().estimateZipSizeAtLowBitrate(media)));
                break;
            case R.id.tv_compress_high:
                tvCompressHigh.setSelected(true);
                tvCompressHigh.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
                videoInfo.setWillZipedType(15);
                tvCompressVideoLeftSize.setText(FileUtils.fileSize(VideoInfoResolver.getInstance().estimateZipSizeAt2Mbps(media)));
                break;
            case R.id.tv_compress_ultra:
                tvCompressUltra.setSelected(true);
                tvCompressUltra.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
                videoInfo.setWillZipedType(16);
                tvCompressVideoLeftSize.setText(FileUtils.fileSize(VideoInfoResolver.getInstance().estimateZipSizeAt4Mbps(media)));
                break;
        }
    }
}
