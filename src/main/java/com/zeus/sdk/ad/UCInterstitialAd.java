package com.zeus.sdk.ad;

import android.app.Activity;

import cn.sirius.nga.NGAd;
import cn.sirius.nga.NGAdListener;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.tools.LogUtils;

/**
 * UC interstitial over the NGA ad SDK: shown over the activity's content. A click is reported,
 * and ChannelCallbackHelper then closes it through AresAdSdk.closeAd.
 */
public class UCInterstitialAd {
    private static final String TAG = UCInterstitialAd.class.getName();

    private Activity mActivity;
    private NGAd mAd;
    private String mEvent;
    /**
     * The isNewEventType flag for the reports; a show request also means "show once loaded".
     */
    private boolean mSuggestShow = false;
    private boolean mShowPending = false;

    public UCInterstitialAd(Activity activity, String appId, String posId) {
        mActivity = activity;
        mAd = new NGAd(NGAd.TYPE_INTERSTITIAL, appId, posId, new NGAdListener() {
            @Override
            public void onAdReady() {
                LogUtils.d(TAG, "interstitial ready.");
                showIfPending();
            }

            @Override
            public void onAdShow() {
                report(AdCallbackType.SHOW_AD, 0, "interstitial show");
            }

            @Override
            public void onAdClick() {
                report(AdCallbackType.CLICK_AD, 0, "interstitial click");
            }

            @Override
            public void onAdClose() {
                report(AdCallbackType.CLOSE_AD, 0, "interstitial close");
            }

            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onAdError(int code, String message) {
                report(AdCallbackType.ERROR_AD, 1402, "interstitial error " + code + ":" + message);
            }
        });
    }

    public boolean hasInterstitial() {
        return mAd.isReady();
    }

    public void setParams(String event, boolean suggestShow) {
        mEvent = event;
        mSuggestShow = suggestShow;
        mShowPending = suggestShow;
    }

    public void loadAd(Activity activity) {
        mActivity = activity;
        if (mAd.isReady()) {
            showIfPending();
        } else {
            mAd.load();
        }
    }

    public void destroyAd() {
        mShowPending = false;
        mAd.close();
        mAd.destroy();
    }

    private void showIfPending() {
        if (mShowPending) {
            mShowPending = false;
            mAd.show(mActivity, null);
        }
    }

    private void report(AdCallbackType type, int code, String msg) {
        ChannelCallbackHelper.getInstance().onAdCallback(type, code, msg, AdType.INTERSTITIAL, mEvent, mSuggestShow);
    }
}
