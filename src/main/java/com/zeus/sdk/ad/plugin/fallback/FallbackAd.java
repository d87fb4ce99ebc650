/*
 * Extends IAdAdapter with methods that fail at once. Each show sends an ERROR_AD report through
 * ChannelCallbackHelper with a per-type code (1300 banner, 1400 interstitial, 1500 native, 1600
 * video, 1700 splash) and the same text. Native and splash shows also tell their own listener when
 * one is given. init only logs.
 */
package com.zeus.sdk.ad.plugin.fallback;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.tools.LogUtils;

/**
 * Stands in when no ad plugin is configured: every show reports a "no ad plugin" error.
 */
public class FallbackAd extends IAdAdapter {
    private static final String TAG = FallbackAd.class.getName();
    private static final String NO_PLUGIN = "no ad plugin";

    @Override
    public void init() {
        LogUtils.d(TAG, "fallback ad init.");
    }

    @Override
    public AdChannel getAdChannel() {
        // NONE tells callers that no ad network stands behind this adapter.
        return AdChannel.NONE;
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType) {
        // The caller's event and flag pass through unchanged, so the error report matches the
        // request.
        ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1300, NO_PLUGIN, AdType.BANNER, eventType, isNewEventType);
    }

    @Override
    public void showInterstitialAd(Activity activity, String eventType, boolean isNewEventType) {
        ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1400, NO_PLUGIN, AdType.INTERSTITIAL, eventType, isNewEventType);
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType, INativeAdListener listener) {
        ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1500, NO_PLUGIN, AdType.NATIVE, eventType, isNewEventType);
        if (listener != null) {
            // The listener hears the same code and text as the general report.
            listener.onAdError(1500, NO_PLUGIN);
        }
    }

    @Override
    public void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isNewEventType) {
        ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1600, NO_PLUGIN, AdType.VIDEO, eventType, isNewEventType);
    }

    @Override
    public void showSplashAd(Activity activity, Class<Activity> cls, ViewGroup containerView, int timeOut, ISplashAdListener listener) {
        // A splash has no event name, so null and false are reported. A listener, when given, then
        // gets onAdFailed with the same text.
        ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1700, NO_PLUGIN, AdType.SPLASH, null, false);
        if (listener != null) {
            listener.onAdFailed(NO_PLUGIN);
        }
    }
}
