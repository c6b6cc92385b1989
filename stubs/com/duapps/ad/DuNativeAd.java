package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the DU ad SDK's DuNativeAd: load never fills; it reports onError (no fill) on the
 * main thread, like the real asynchronous load. The ad's texts stay empty.
 */
public class DuNativeAd {
    private DuAdListener listener;

    public DuNativeAd(Context context, int placementId) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void registerViewForInteraction(View view) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(DuNativeAd.this, new AdError(1001, "No Fill"));
                }
            }
        });
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public float getRatings() {
        return 0;
    }
}
