/*
 * Holds at most one AdManager, made by init and released and cleared by destroy. Each show and
 * query checks that manager for null: before init or after destroy it does nothing or answers
 * false. showSplash alone makes the manager on demand. Banner, interstitial and video shows raise
 * the shared AdShowState.sPendingShow flag before passing the request on. The readiness checks
 * feed hasAwardAd, which prefers a video over an interstitial.
 */
package com.zeus.sdk.ad.core.dispatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.internal.control.state.AdShowState;
import com.zeus.sdk.ad.plugin.AdManager;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

/**
 * Routes AresAdSdk's calls to the one ad plugin front end (AdManager) it owns. Shows use the
 * isNewEventType variants with true, so the game's IAdCallbackListener hears every event.
 */
public class AdDispatcher {
    private static final String TAG = AdDispatcher.class.getName();
    /**
     * Null before init and after destroy; every method except showSplash treats that as no ads.
     */
    private AdManager mAdManager;

    public void init() {
        // Repeated init calls keep the existing manager rather than replacing it.
        if (mAdManager == null) {
            mAdManager = new AdManager();
        }
    }

    public void destroy() {
        if (mAdManager != null) {
            // Released before the reference is dropped, so a later init starts with a new manager.
            mAdManager.release();
            mAdManager = null;
        }
    }

    public void showBanner(Activity activity, int gravity, String positionId) {
        if (mAdManager != null) {
            // Raised before the request is passed on, so it is already up if the manager answers
            // at once; nothing in this class lowers it.
            AdShowState.sPendingShow = true;
            // The final true is the isNewEventType flag, as in the other shows here.
            mAdManager.showBannerAt(activity, gravity, positionId, true);
        }
    }

    public void showInterstitial(Activity activity, String positionId, boolean isOpenDeep) {
        if (mAdManager != null) {
            AdShowState.sPendingShow = true;
            mAdManager.showInterstitialAd(activity, positionId, true);
        }
    }

    public void showVideo(Activity activity, String positionId, boolean isShowDialog) {
        if (mAdManager != null) {
            AdShowState.sPendingShow = true;
            mAdManager.showVideoAd(activity, positionId, true);
        }
    }

    /**
     * The launch screen shows the splash before AresAdSdk.init, so the front end is made here
     * when it is missing.
     */
    public void showSplash(Activity activity, Class<Activity> cls, ViewGroup container, int timeout, ISplashAdListener listener) {
        // init makes the manager when it is missing, so the call below always has one.
        init();
        mAdManager.showSplash(activity, cls, container, timeout, listener);
    }

    public void showNativeInContainer(Activity activity, ViewGroup container, String positionId, INativeAdListener listener) {
        if (mAdManager != null) {
            // Native shows leave sPendingShow untouched, unlike banner, interstitial and video.
            mAdManager.showNativeInto(activity, container, positionId, true, listener);
        }
    }

    public void showNativeAtPosition(Activity activity, String positionId, boolean autoHide, int positionX, int positionY, int width, int height) {
        if (mAdManager != null) {
            // No native listener is passed here, unlike showNativeInContainer.
            mAdManager.showNativeAt(activity, positionId, true, positionX, positionY, width, height, null);
        }
    }

    public void closeAd(AdType adType) {
        if (mAdManager != null) {
            mAdManager.closeAd(adType);
        }
    }

    /**
     * VIDEO when a video is ready, else INTERSTITIAL when one is, else NONE.
     */
    public AdType hasAwardAd(String positionId) {
        AdType adType = AdType.NONE;
        // Example: with a video ready the answer is VIDEO even if an interstitial is ready too;
        // with neither ready, or before init, it is NONE.
        if (hasVideo(positionId)) {
            adType = AdType.VIDEO;
        } else if (hasInterstitial(positionId)) {
            adType = AdType.INTERSTITIAL;
        }
        LogUtils.d(TAG, "hasAwardAd:" + adType + ", position:" + positionId);
        return adType;
    }

    public boolean hasInterstitial(String positionId) {
        // False before init or after destroy, whatever the manager would answer.
        return mAdManager != null && mAdManager.hasInterstitial();
    }

    public boolean hasNative(String positionId) {
        return mAdManager != null && mAdManager.hasNative();
    }

    public boolean hasVideo(String positionId) {
        return mAdManager != null && mAdManager.hasVideo();
    }

    public void hideNativeAd() {
        if (mAdManager != null) {
            mAdManager.hideNativeAd();
        }
    }

    public void onNativeAdClick(View view) {
        if (mAdManager != null) {
            mAdManager.reportNativeClick(view);
        }
    }

    public void onNativeAdShow(View view) {
        if (mAdManager != null) {
            mAdManager.reportNativeShow(view);
        }
    }

    /**
     * Answers the server's ad rule (hasAd).
     */
    public boolean isShowAdTip() {
        // Uses the AdManager in com.zeus.sdk.core.ad, a different class from the one in
        // mAdManager, so the answer does not depend on init.
        return com.zeus.sdk.core.ad.AdManager.shouldShowAdTip(PluginTools.getApplication());
    }
}
