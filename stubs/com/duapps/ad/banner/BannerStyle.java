package com.duapps.ad.banner;

/**
 * Stand-in for the DU ad SDK's banner background styles.
 */
public enum BannerStyle {
    STYLE_BLUE
}
