/*
 * Ad network a plugin names; FallbackAd answers NONE and UC splash shows report UC_AD.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告渠道；NONE 表示没有广告插件
 */
public enum AdChannel {
    UC_AD,
    TT_AD,
    NONE
}
