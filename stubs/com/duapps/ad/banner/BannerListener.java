package com.duapps.ad.banner;

/**
 * Stand-in for the DU ad SDK's BannerListener: banner events.
 */
public interface BannerListener {

    void onAdLoaded();

    void onError(String message);
}
