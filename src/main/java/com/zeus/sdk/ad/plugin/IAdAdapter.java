/*
 * Abstract base that gives every IAd method except init and getAdChannel an empty body, with the
 * three has methods returning false. A subclass therefore overrides only what its ad network
 * supports.
 */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

public abstract class IAdAdapter implements IAd {
    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType) {

    }

    @Override
    public void showInterstitialAd(Activity activity, String eventType, boolean isNewEventType) {

    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType, INativeAdListener listener) {

    }

    @Override
    public void hideNativeAd() {

    }

    @Override
    public void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType) {

    }

    @Override
    public void showSplashAd(Activity activity, Class<Activity> cls, ViewGroup containerView, int timeOut, ISplashAdListener listener) {

    }

    @Override
    public boolean hasNative() {
        // Returning false makes AdManager.hasNative report that no native ad is available.
        return false;
    }

    @Override
    public boolean hasInterstitial() {
        return false;
    }

    @Override
    public boolean hasVideo() {
        return false;
    }

    @Override
    public void onNativeAdShow(View v) {

    }

    @Override
    public void onNativeAdClick(View v) {

    }

    /**
     * An empty closeAd means the AdType.NONE call made in AdManager.release has no effect unless a
     * subclass overrides it.
     */
    @Override
    public void closeAd(AdType adType) {

    }

    /**
     * With the empty default, AdManager.release only tears down its containers for a subclass that
     * does not override exit.
     */
    @Override
    public void exit() {

    }
}
