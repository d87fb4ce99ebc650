/*
 * Splash lifecycle a caller hears; UCSplashAd calls each method and reports shows with UC_AD.
 */
package com.zeus.sdk.ad.base;

/**
 * 开屏广告回调
 */
public interface ISplashAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);

    void onAdLoaded();

    void onAdShow(AdChannel adChannel);
}
