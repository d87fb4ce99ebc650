/*
 * Contract every ad plugin implements: AdManager calls init once after loading the plugin, then
 * passes on its show, has, report, close and exit calls with the arguments it received. The show
 * methods return nothing, so any outcome has to come back through the listeners passed in or by
 * some other route.
 */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * IAdAdapter gives a default body to every method here except init and getAdChannel, so subclasses
 * of it must still write those two.
 */
public interface IAd {
    /**
     * AdManager passes this value to PluginTools.initPlugin when it loads its plugin.
     */
    int PLUGIN_TYPE_PROFIT = 3;
    int PLUGIN_TYPE_SELF = 5;

    /**
     * banner广告
     */
    void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType);

    /**
     * 插页广告
     */
    void showInterstitialAd(Activity activity, String eventType, boolean isNewEventType);

    /**
     * 原生广告
     */
    void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType, final INativeAdListener listener);

    /**
     * 隐藏原生广告
     */
    void hideNativeAd();

    /**
     * 视频广告
     */
    void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType);

    /**
     * 开屏广告
     */
    void showSplashAd(Activity activity, Class<Activity> cls, ViewGroup containerView, int timeOut, ISplashAdListener listener);

    /**
     * 初始化sdk
     */
    void init();

    /**
     * 是否有原生广告
     */
    boolean hasNative();

    /**
     * 是否有插页广告
     */
    boolean hasInterstitial();

    /**
     * 是否有视频广告
     */
    boolean hasVideo();

    /**
     * 报告原生广告展示
     */
    void onNativeAdShow(View v);

    /**
     * 报告原生广告点击
     */
    void onNativeAdClick(View v);

    /**
     * 关闭广告
     */
    void closeAd(AdType adType);

    /**
     * 获取广告渠道
     */
    AdChannel getAdChannel();

    /**
     * 退出
     */
    void exit();
}
