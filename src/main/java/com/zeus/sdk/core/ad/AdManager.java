package com.zeus.sdk.core.ad;

import android.content.Context;

import com.zeus.sdk.ad.core.dispatch.engine.AdEngine;
import com.zeus.sdk.ad.module.AdRule;

/**
 * The main SDK's view of the ad rule that AdEngine loaded from the server.
 */
public class AdManager {

    public static boolean shouldShowAdTip(Context context) {
        return hasAd();
    }

    public static boolean canShowAd(Context context, String appId) {
        return hasAd();
    }

    /**
     * False until a successful rule has arrived.
     */
    private static boolean hasAd() {
        AdRule rule = AdEngine.getAdRule();
        return rule != null && rule.getData() != null && rule.getData().isHasAd();
    }
}
