package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: ad events, all empty by default.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
