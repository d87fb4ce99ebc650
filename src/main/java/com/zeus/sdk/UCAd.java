/*
 * Connects the NGASDK ad library to the plugin's IAdAdapter contract. init() reads the app id and
 * one placement id per ad type from the Ares SDK params. The library itself is started either from
 * the activity onCreate callback that init registers, or from showSplashAd, which shows its splash
 * once startup succeeds. Banner, interstitial and video wrappers stay in fields and are reused
 * while requests come from the same Activity, judged by the hash stored per type in
 * mActivityHashValue. The has* queries post creation and loading when no wrapper exists, and
 * closeAd destroys wrappers and clears their fields.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.UCBannerAd;
import com.zeus.sdk.ad.UCInterstitialAd;
import com.zeus.sdk.ad.UCSplashAd;
import com.zeus.sdk.ad.UCVideoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class UCAd extends IAdAdapter {

    public static final String TAG = UCAd.class.getName();

    /**
     * Handed to PluginTools.checkAdSdkVersion at the start of init(), before any params are read.
     */
    private static final int AD_SDK_VERSION = 10010;

    /**
     * All ids come from init(). The banner, interstitial and video paths report a null placement
     * id through ChannelCallbackHelper and stop.
     */
    private String mAppId;
    private String mSplashPosId;
    private String mBannerPosId;
    private String mInterstitialPosId;
    private String mVideoPosId;

    /**
     * Set to true only by the library's init success callback and back to false by its fail
     * callback.
     */
    private boolean mInit = false;

    /**
     * showSplashAd builds a new splash wrapper on every call. The other three are reused until an
     * Activity change or closeAd destroys them and sets the field to null.
     */
    private UCSplashAd mSplashAd;
    private UCBannerAd mBannerAd;
    private UCInterstitialAd mInterstitialAd;
    private UCVideoAd mVideoAd;

    /**
     * 记录广告活动Activity的hash值。用户判定App是否处于同一个Activity之中
     */
    private Map<AdType, Integer> mActivityHashValue = new HashMap<>();

    /**
     * Both constructors only log, and neither keeps the Activity.
     */
    public UCAd(){
        LogUtils.d(TAG, "create UCAd instance.");
    }

    public UCAd(Activity context){
        LogUtils.d(TAG, "create UCAd instance." + context);
    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.UC_AD;
    }

    @Override
    public void init() {
        LogUtils.i(TAG, "channel uc ad init. >>> v1.6.0");
        PluginTools.checkAdSdkVersion(AD_SDK_VERSION);

        // The keys read here are the only source of the app id and placement ids that every show
        // and create method passes to the wrappers.
        SDKParams params = PluginTools.getAresSdkParams();
        mAppId = params.getString("adAppId");
        mSplashPosId = params.getString("splashPosId");
        mBannerPosId = params.getString("bannerPosId");
        mInterstitialPosId = params.getString("interstitialPosId");
        mVideoPosId = params.getString("videoPosId");

        // Library startup waits for activity creation and uses the framework's current Activity.
        // showSplash is false here, so this path never shows a splash.
        PluginTools.setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                initSdk(AresAdSdk.getInstance().getActivity(), false);
            }
        });
    }

    /**
     * Once mInit is true this only shows a pending splash. mInit is set only in the success
     * callback, so every call before that starts initialisation again.
     */
    private void initSdk(final Activity activity, final boolean showSplash) {
        if (!mInit) {
            LogUtils.d(TAG, "init uc ad sdk.");
            NGASDK ngasdk = NGASDKFactory.getNGASDK();
            Map<String, Object> params = new HashMap<>();
            params.put("appId", mAppId);
            // Debug mode follows PluginTools.isTest(), so test builds start the library in debug
            // mode.
            params.put("debugMode", PluginTools.isTest());
            ngasdk.init(activity, params, new NGASDK.InitCallback() {
                @Override
                public void success() {
                    LogUtils.d(TAG, "uc ad init success.");
                    mInit = true;
                    // The splash is shown in a posted Runnable, not inside the library callback.
                    // It reads mSplashAd when it runs, so it shows whichever wrapper is current at
                    // that point.
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (showSplash && mSplashAd != null) {
                                mSplashAd.showAd(activity);
                            }
                        }
                    });
                }

                @Override
                public void fail(Throwable throwable) {
                    LogUtils.e(TAG, "uc ad init fail:" + throwable.getMessage());
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            // A pending splash is told about the failure through initFailed, so
                            // its listener gets a failure rather than waiting.
                            if (showSplash && mSplashAd != null) {
                                mSplashAd.initFailed("uc ad init fail.");
                            }
                        }
                    });
                    // Clearing the flag lets the next initSdk call, from onCreate or showSplashAd,
                    // try startup again.
                    mInit = false;
                }

            });
        } else if (showSplash && mSplashAd != null) {
            mSplashAd.showAd(activity);
        }
    }

    @Override
    public void showSplashAd(Activity context, Class<Activity> activityClass,
                             ViewGroup container, int defaultSplashId, final ISplashAdListener listener) {
        // Both checks need a listener to report to. With a null listener the method goes on and
        // builds the splash.
        if (mSplashPosId == null && listener != null) {
            listener.onAdFailed("splash posId is null.");
            return;
        }

        if (container == null && listener != null) {
            listener.onAdFailed("splash container is null.");
            return;
        }

        // This replaces any earlier splash wrapper. initSdk then shows it at once, or after
        // startup succeeds.
        mSplashAd = new UCSplashAd(context, container, mAppId, mSplashPosId, listener);
        initSdk(context, true);
    }




    @Override
    public void showBannerAd(Activity context, ViewGroup container, String event, boolean suggestShow) {
        if (mBannerPosId == null) {
            // The caller's event and suggestShow go with error code 1303, so the failure can be
            // matched to the request.
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1303,
                    "banner posId is null.", AdType.BANNER, event, suggestShow);
            return;
        }

        // get() returns an Integer, which is unboxed here, so the hash values are compared by
        // number. An ad built for a different Activity is destroyed and then recreated for this
        // one below. This activity's hash is then stored, so its next calls reuse the ad.
        if (mActivityHashValue.get(AdType.BANNER) != null
                && mActivityHashValue.get(AdType.BANNER) != context.hashCode()) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
        }
        // The hash is written on every call, including the first, so the next call compares
        // against this Activity.
        mActivityHashValue.put(AdType.BANNER, context.hashCode());

        // Example: a first call from an Activity with hash 100 stores 100 and creates the wrapper,
        // and a repeat from it reuses that wrapper. A call from hash 200 finds 100, destroys it,
        // stores 200 and creates a new one here.
        if (mBannerAd == null) {
            mBannerAd = new UCBannerAd(context, mAppId, mBannerPosId, container);
        }
        // Params are set again on each call, before loading, so the load's callbacks carry this
        // request's event and suggestShow.
        mBannerAd.setParams(event, suggestShow);
        mBannerAd.loadAd(context);
    }

    @Override
    public boolean hasInterstitial() {
        // Once a wrapper exists, readiness is whatever the wrapper reports.
        if (mInterstitialAd != null) {
            return mInterstitialAd.hasInterstitial();
        }
        // With no wrapper yet the answer is false. A posted task then creates and loads one for
        // the framework's current Activity, with a null event and suggestShow false, so a later
        // query can report true.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (createInterstitial(AresAdSdk.getInstance().getActivity(), null, false)) {
                    mInterstitialAd.loadAd(AresAdSdk.getInstance().getActivity());
                }
            }
        });
        return false;
    }

    /**
     * Returns false after reporting error 1403 when the placement id is null. Otherwise it returns
     * true, with mInterstitialAd non-null and built for this context's Activity hash.
     */
    private boolean createInterstitial(Activity context, String event, boolean suggestShow) {
        if (mInterstitialPosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1403,
                    "interstitial posId is null.", AdType.INTERSTITIAL, event, suggestShow);
            return false;
        }

        // This is the same Activity-hash check as the banner path: a wrapper made for another
        // Activity is destroyed so that it is rebuilt below.
        if (mActivityHashValue.get(AdType.INTERSTITIAL) != null
                && mActivityHashValue.get(AdType.INTERSTITIAL) != context.hashCode()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
        }
        mActivityHashValue.put(AdType.INTERSTITIAL, context.hashCode());

        if (mInterstitialAd == null) {
            mInterstitialAd = new UCInterstitialAd(context, mAppId, mInterstitialPosId);
        }
        return true;
    }

    @Override
    public void showInterstitialAd(Activity context, String event, boolean suggestShow) {
        // setParams and loadAd run only after createInterstitial returned true, which guarantees a
        // non-null wrapper.
        if (createInterstitial(context, event, suggestShow)) {
            mInterstitialAd.setParams(event, suggestShow);
            mInterstitialAd.loadAd(context);
        }
    }

    @Override
    public boolean hasVideo() {
        if (mVideoAd != null) {
            return mVideoAd.hasVideo();
        }
        // As with interstitials, a missing wrapper gives false now, and a posted task creates and
        // loads one for the current Activity.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (createVideo(AresAdSdk.getInstance().getActivity(), null, false)) {
                    mVideoAd.loadAd(AresAdSdk.getInstance().getActivity());
                }
            }
        });
        return false;
    }

    /**
     * Follows createInterstitial step for step, with error code 1602 and the video placement id.
     */
    private boolean createVideo(Activity context, String event, boolean suggestShow) {
        if (mVideoPosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1602,
                    "video posId is null.", AdType.VIDEO, event, suggestShow);
            return false;
        }

        if (mActivityHashValue.get(AdType.VIDEO) != null
                && mActivityHashValue.get(AdType.VIDEO) != context.hashCode()) {
            if (mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
        }
        mActivityHashValue.put(AdType.VIDEO, context.hashCode());

        if (mVideoAd == null) {
            mVideoAd = new UCVideoAd(context, mAppId, mVideoPosId);
        }
        return true;
    }

    @Override
    public void showVideoAd(Activity context, ViewGroup container, String event, boolean suggestShow) {
        if (createVideo(context, event, suggestShow)) {
            mVideoAd.setParams(event, suggestShow);
            mVideoAd.loadAd(context);
        }
    }

    @Override
    public void closeAd(AdType adType) {
        // A null type closes all four wrappers.
        if (adType == null) {
            closeBanner();
            closeInterstitial();
            closeSplash();
            closeVideo();
        } else {
            switch (adType) {
            case BANNER:
                closeBanner();
                break;
            case INTERSTITIAL:
                closeInterstitial();
                break;
            case SPLASH:
                closeSplash();
                break;
            case VIDEO:
                closeVideo();
                break;
            // Ad types other than the four handled here are ignored.
            default:
                break;
            }
        }
    }

    /**
     * Each close helper destroys the wrapper and sets its field to null, so the next show builds a
     * new one. The stored Activity hash is left as it is.
     */
    private void closeBanner() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
    }

    private void closeInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
    }

    private void closeSplash() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
    }

    private void closeVideo() {
        if (mVideoAd != null) {
            mVideoAd.destroyAd();
            mVideoAd = null;
        }
    }
}
