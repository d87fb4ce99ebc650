package com.zeus.sdk.ad;

import android.app.Activity;

import cn.sirius.nga.NGAd;

import com.zeus.sdk.ad.base.AdType;

/**
 * UC interstitial over the NGA ad SDK: shown over the activity's content. A click is reported,
 * and ChannelCallbackHelper then closes it through AresAdSdk.closeAd.
 */
public class UCInterstitialAd extends UCBaseAd {

    public UCInterstitialAd(Activity activity, String appId, String posId) {
        super(activity, NGAd.TYPE_INTERSTITIAL, AdType.INTERSTITIAL, 1402, appId, posId, null);
    }

    public boolean hasInterstitial() {
        return mAd.isReady();
    }
}
