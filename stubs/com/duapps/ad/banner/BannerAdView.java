package com.duapps.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the DU ad SDK's BannerAdView: an empty view whose load never fills; it reports
 * onError on the main thread, like the real asynchronous load.
 */
public class BannerAdView extends FrameLayout {
    private BannerListener listener;

    public BannerAdView(Context context, int placementId, int cacheSize, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setBgStyle(BannerStyle style) {
    }

    public void setCloseStyle(BannerCloseStyle style) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError("No Fill");
                }
            }
        });
    }

    /**
     * Spelled as the SDK spells it. After it, no result is reported.
     */
    public void onDestory() {
        listener = null;
    }
}
