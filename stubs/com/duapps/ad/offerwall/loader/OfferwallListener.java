package com.duapps.ad.offerwall.loader;

/**
 * Stand-in for the DU ad SDK's OfferwallListener: the outcome of an OfferwallLoader page load.
 */
public interface OfferwallListener {

    void onLoadSuccess();

    void onLoadFailed();
}
