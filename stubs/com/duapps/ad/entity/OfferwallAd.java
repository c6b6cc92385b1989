package com.duapps.ad.entity;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Stand-in for the DU ad SDK's OfferwallAd: a NativeAd over one AdData.
 */
public class OfferwallAd implements NativeAd {
    private final AdData adData;

    public OfferwallAd(Context context, AdData adData, Object listener, String source) {
        this.adData = adData;
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    public Object getRealData() {
        return adData;
    }
}
