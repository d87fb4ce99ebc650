/*
 * Told when a native ad fails; FallbackAd calls it with code 1500.
 */
package com.zeus.sdk.ad.base;

/**
 * 原生广告回调
 */
public interface INativeAdListener {
    void onAdError(int code, String msg);
}
