/*
 * Ad formats that tag reports; NONE is hasAwardAd's answer when nothing is ready.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告类型
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    NATIVE,
    SPLASH,
    NONE
}
