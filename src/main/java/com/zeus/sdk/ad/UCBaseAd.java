/*
 * Wraps one NGAd made in the constructor, with this object as its listener. setParams stores the
 * event name and show flag. loadAd either shows an ad that is already ready or starts a load, and
 * onAdReady then shows it if a show is still pending. Each show, click, close and error the NGA
 * SDK reports goes through report to ChannelCallbackHelper, tagged with this ad's type, event and
 * flag.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.sirius.nga.NGAd;
import cn.sirius.nga.NGAdListener;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.tools.LogUtils;

/**
 * What the UC banner, interstitial and video share: one NGA ad whose events are reported through
 * ChannelCallbackHelper under its ad type. suggestShow is the isNewEventType flag of the reports,
 * and a show request: the ad is shown once loaded.
 */
abstract class UCBaseAd implements NGAdListener {
    private static final String TAG = UCBaseAd.class.getName();

    protected final NGAd mAd;
    private final AdType mAdType;
    /**
     * Fixed per-type code sent with every error report, e.g. 1302 for the banner.
     */
    private final int mErrorCode;
    private final ViewGroup mContainer;
    private Activity mActivity;
    private String mEvent;
    private boolean mSuggestShow = false;
    /**
     * Cleared on the first show, so one setParams(..., true) gives at most one show, while
     * mSuggestShow keeps its value for every later report.
     */
    private boolean mShowPending = false;

    UCBaseAd(Activity activity, int ngaType, AdType adType, int errorCode, String appId, String posId, ViewGroup container) {
        mActivity = activity;
        mAdType = adType;
        mErrorCode = errorCode;
        mContainer = container;
        mAd = new NGAd(ngaType, appId, posId, this);
    }

    public void setParams(String event, boolean suggestShow) {
        mEvent = event;
        mSuggestShow = suggestShow;
        mShowPending = suggestShow;
    }

    /**
     * Example: setParams("e", true) and then loadAd on an ad that is not ready starts a load, and
     * onAdReady shows it. If the ad was ready already, the show happens here at once.
     */
    public void loadAd(Activity activity) {
        mActivity = activity;
        if (mAd.isReady()) {
            showIfPending();
        } else {
            mAd.load();
        }
    }

    public void destroyAd() {
        // Cleared first, so an onAdReady arriving late cannot show the destroyed ad.
        mShowPending = false;
        mAd.close();
        mAd.destroy();
    }

    private void showIfPending() {
        if (mShowPending) {
            // Cleared before show, so a second onAdReady does not show the ad twice.
            mShowPending = false;
            // The container is null for the interstitial and video subclasses.
            mAd.show(mActivity, mContainer);
        }
    }

    void report(AdCallbackType type, int code, String msg) {
        ChannelCallbackHelper.getInstance().onAdCallback(type, code, msg, mAdType, mEvent, mSuggestShow);
    }

    @Override
    public void onAdReady() {
        LogUtils.d(TAG, mAdType + " ready.");
        showIfPending();
    }

    @Override
    public void onAdShow() {
        report(AdCallbackType.SHOW_AD, 0, mAdType + " show");
    }

    @Override
    public void onAdClick() {
        report(AdCallbackType.CLICK_AD, 0, mAdType + " click");
    }

    @Override
    public void onAdClose() {
        report(AdCallbackType.CLOSE_AD, 0, mAdType + " close");
    }

    @Override
    public void onPlayFinish() {
    }

    @Override
    public void onAdError(int code, String message) {
        // The NGA code and message go only into the text; the reported code is mErrorCode.
        report(AdCallbackType.ERROR_AD, mErrorCode, mAdType + " error " + code + ":" + message);
    }
}
