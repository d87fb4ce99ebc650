/*
 * Constant string keys, each naming a feature such as purchase, market, login, interstitial or
 * incentive ad.
 */
package com.zeus.sdk.base;

public interface SwichType {
    public static final String SHOW_GET = "showBuy";
    public static final String SHOW_ENTRANCE = "showMarket";
    public static final String SHOW_LOGIN = "showLogin";
    public static final String INVOKE_INTERSTITIAL = "invokeInterstitial";
    public static final String AWARD_AD_ENTRANCE = "incentive_ad";
}
