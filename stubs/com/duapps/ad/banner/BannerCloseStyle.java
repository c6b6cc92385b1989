package com.duapps.ad.banner;

/**
 * Stand-in for the DU ad SDK's banner close-button styles.
 */
public enum BannerCloseStyle {
    STYLE_BOTTOM
}
