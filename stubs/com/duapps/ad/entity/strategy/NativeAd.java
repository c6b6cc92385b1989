package com.duapps.ad.entity.strategy;

/**
 * Stand-in for the DU ad SDK's NativeAd: an ad over its source data.
 */
public interface NativeAd {

    Object getRealData();
}
