/*
 * Facade that apps call to show, query and close ads and to start and stop the ad SDK. A lazily
 * created singleton owns an AdDispatcher, made in the constructor, and an AdEngine, made in init.
 * init must succeed first, because banner, interstitial, video and native show calls and closeAd
 * return early until mInitialized is set. Those calls record the passed Activity in mActivity,
 * forward to the dispatcher, then may toast a notice when PluginTools reports the build needs
 * packaging. exit destroys engine, dispatcher and both callback helpers and discards the
 * singleton, so the next getInstance starts fresh.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.core.dispatch.AdDispatcher;
import com.zeus.sdk.ad.core.dispatch.engine.AdEngine;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.AdLogger;
import com.zeus.sdk.ad.tool.AdToolInfo;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

public class AresAdSdk {
    private static final String TAG = AresAdSdk.class.getName();
    private static final Object LOCK = new Object();
    private static AresAdSdk sInstance = null;

    /**
     * Exists from construction, before init, so queries such as hasNative or hideNativeAd reach
     * the dispatcher even when the SDK is not initialized.
     */
    private AdDispatcher mAdDispatcher;
    private AdEngine mAdEngine;

    /**
     * Latest activity given to init or a show call; showPackageToast posts its toast to this
     * activity, and exit clears it.
     */
    private Activity mActivity;
    /**
     * Becomes true only at the end of a first successful init and false again in exit; it gates
     * the show methods and closeAd.
     */
    private boolean mInitialized = false;

    private AresAdSdk() {
        mAdDispatcher = new AdDispatcher();
    }

    /**
     * 检测SDK版本是否过低，如果过低弹窗提示需要升级
     */
    private void checkSdkVersion() {
        // Compares the version from PluginTools with the fixed minimum 20500: 20499 shows the
        // toast, 20500 or higher shows nothing. Initialization continues either way.
        if (PluginTools.getAresSdkVersion() < 20500) {
            Toast.makeText(PluginTools.getApplication(),
                    "\u661f\u6cb3\u652f\u4ed8SDK\u7684\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u66f4\u65b0.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showNativeWithContainer(Activity activity, ViewGroup container, String positionId, final INativeAdListener nativeAdListener) {
        if (null == activity) {
            LogUtils.e(TAG, "activity can't be null.");
            if (null != nativeAdListener) {
                // With no activity to run on, error code 1501 is delivered through
                // PluginTools.post instead of runOnUiThread.
                PluginTools.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdListener.onAdError(1501, "activity can't be null.");
                    }
                });
            }
            return;
        }
        if (!mInitialized) {
            LogUtils.e(TAG, "Not init,must init before show native ad.");
            AdLogger.error("Not init,must init before show native ad.");
            if (null != nativeAdListener) {
                // When not initialized, error code 1502 is delivered on the given activity's UI
                // thread; the listener is optional on both error paths.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdListener.onAdError(1502, "Not init,must init before show native ad.");
                    }
                });
            }
            return;
        }
        // Stored before dispatching so showPackageToast and getActivity use this activity.
        mActivity = activity;
        if (null != mAdDispatcher) {
            mAdDispatcher.showNativeInContainer(mActivity, container, positionId, nativeAdListener);
        }
        showPackageToast();
    }

    /**
     * Has no listener parameter, so every failure here is only logged.
     */
    private void showNativeWithSize(Activity activity, String positionId, boolean autoHide, int positionX, int positionY, int width, int height) {
        if (null == activity) {
            LogUtils.e(TAG, "activity can't be null.");
            return;
        }

        if (!mInitialized) {
            LogUtils.e(TAG, "Not init,must init before show native ad.");
            AdLogger.error("Not init,must init before show native ad.");
            return;
        }
        mActivity = activity;
        if (null != mAdDispatcher) {
            mAdDispatcher.showNativeAtPosition(mActivity, positionId, autoHide, positionX, positionY, width, height);
        }
        showPackageToast();
    }

    /**
     * 设置初始化广告监听器
     *
     * @param listener 广告监听器
     */
    private void setInitAdListener(IAdListener listener) {
        // Runs on each init call, including duplicate ones, so the listener passed most recently
        // is registered after the clear.
        ChannelCallbackHelper.getInstance().clear();
        ChannelCallbackHelper.getInstance().setAdListener(listener);
    }

    private void showPackageToast() {
        // Shows only when packaging is needed and an activity is known; posting to the activity's
        // UI thread lets the toast show even when the caller is on another thread.
        if (PluginTools.isNeedPackage() && null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PluginTools.getApplication(),
                            "\u5e7f\u544a\u63a5\u53e3\u8c03\u7528\u6210\u529f,\u5177\u4f53\u903b\u8f91\u9700\u8981\u7ecf\u8fc7\u6e20\u9053\u6253\u5305\u540e\u624d\u6709\u6548\u679c.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same double-checked lazy creation as ActivityCallbackHelper; after exit, the next call
     * builds a new instance with a new dispatcher.
     */
    public static AresAdSdk getInstance() {
        if (null == sInstance) {
            synchronized (LOCK) {
                if (null == sInstance) {
                    sInstance = new AresAdSdk();
                }
            }
        }
        return sInstance;
    }

    @Deprecated
    public void closeAd() {
        // A null ad type is forwarded unchanged; the dispatcher decides what it closes for it.
        closeAd(null);
    }

    /**
     * 关闭广告
     */
    public void closeAd(AdType adType) {
        // Returns silently before init, so the close triggered by the lifecycle forwarder's
        // onDestroy does nothing until the SDK is initialized.
        if (!mInitialized) {
            LogUtils.e(TAG, "Not init,must init before invoke closeAd method.");
            return;
        }
        if (null != mAdDispatcher) {
            mAdDispatcher.closeAd(adType);
        }
        showPackageToast();
    }

    /**
     * Does nothing unless initialized. The engine and dispatcher are destroyed before the
     * singleton is dropped, and the callback helpers are torn down last.
     */
    public void exit() {
        if (!mInitialized) {
            return;
        }
        LogUtils.d(TAG, "exit");
        AdLogger.info("exit");
        if (mAdEngine != null) {
            mAdEngine.destroy();
        }
        if (mAdDispatcher != null) {
            mAdDispatcher.destroy();
        }
        // Dropping sInstance makes the next getInstance build a new object, and the reset flag
        // makes any caller still holding this object see it as not initialized.
        sInstance = null;
        mActivity = null;
        ChannelCallbackHelper.getInstance().destroy();
        // getInstance creates a helper if none exists, which installs a forwarder, before destroy
        // clears it again.
        ActivityCallbackHelper.getInstance().destroy();
        mInitialized = false;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * AdType.NONE is returned only when there is no dispatcher; otherwise the dispatcher's answer
     * is returned, even before init.
     */
    public AdType hasAwardAd(String positionId) {
        if (mAdDispatcher != null) {
            return mAdDispatcher.hasAwardAd(positionId);
        }
        return AdType.NONE;
    }

    @Deprecated
    public boolean hasInterstitial(String positionId) {
        return mAdDispatcher != null && mAdDispatcher.hasInterstitial(positionId);
    }

    /**
     * 判断原生广告是否准备就绪
     */
    public boolean hasNative(String positionId) {
        return mAdDispatcher != null && mAdDispatcher.hasNative(positionId);
    }

    @Deprecated
    public boolean hasVideo(String positionId) {
        return mAdDispatcher != null && mAdDispatcher.hasVideo(positionId);
    }

    /**
     * 隐藏原生广告
     */
    public void hideNativeAd() {
        if (null != mAdDispatcher) {
            mAdDispatcher.hideNativeAd();
        }
    }

    /**
     * 广告初始化
     */
    public void init(Activity activity, IAdListener listener) {
        AdLogger.info("init");
        LogUtils.i(TAG, "AresAdSdk init >>> " + AdToolInfo.getSdkInfo());
        LogUtils.i(TAG, "ARES_AD_SDK_VERSION_CODE=10101");
        if (null == activity) {
            throw new NullPointerException("init failed,activity is null.");
        } else if (null == listener) {
            throw new NullPointerException("init failed,listener is null");
        }

        AdToolInfo.printConfig();

        this.mActivity = activity;
        this.setInitAdListener(listener);
        if (mInitialized) {
            LogUtils.e(TAG, "duplicated init.");
            return;
        }
        checkSdkVersion();
        // Called only for its side effect: creating the helper installs the lifecycle forwarder
        // with PluginTools.
        ActivityCallbackHelper.getInstance();
        // 初始化广告引擎
        mAdEngine = new AdEngine();
        // The engine receives the application context, so it does not hold the activity passed in.
        mAdEngine.init(mActivity.getApplicationContext());
        // 初始化广告路由
        if (mAdDispatcher != null) {
            mAdDispatcher.init();
        }
        // 广告SDK初始化结果通知
        if (null != listener) {
            // Success is reported synchronously with code 0 before mInitialized becomes true, so a
            // show call made from inside onInitResult still returns early as not initialized.
            listener.onInitResult(0, "init success");
        }
        mInitialized = true;
        AdLogger.info("init finish.");
    }

    /**
     * 判断广告SDK是否接入
     */
    public boolean isIncludeAd() {
        return PluginTools.isIncludeAd();
    }

    /**
     * 原生广告点击
     */
    public void onNativeAdClick(View view) {
        if (null != mAdDispatcher) {
            mAdDispatcher.onNativeAdClick(view);
        }
    }

    /**
     * 原生广告展示
     */
    public void onNativeAdShow(View view) {
        if (null != mAdDispatcher) {
            mAdDispatcher.onNativeAdShow(view);
        }
    }

    public void setAdCallbackListener(IAdCallbackListener callbackListener) {
        ChannelCallbackHelper.getInstance().setAdCallbackListener(callbackListener);
    }

    /**
     * 判断广告SDK是否接入，且是否显示广告提示
     */
    public boolean showAdTip() {
        // Short-circuits: the dispatcher is not consulted when PluginTools reports that the ad SDK
        // is not included.
        boolean showAdTip = isIncludeAd() && mAdDispatcher != null && mAdDispatcher.isShowAdTip();
        LogUtils.d(TAG, "showAdTip=" + showAdTip);
        AdLogger.info("showAdTip:" + showAdTip);
        return showAdTip;
    }

    /**
     * 横幅广告
     */
    public void showBanner(Activity activity, int gravity, String positionId) {
        if (null == activity) {
            LogUtils.e(TAG, "activity can't be null.");
            return;
        }

        if (!mInitialized) {
            LogUtils.e(TAG, "Not init,must init before show banner ad.");
            AdLogger.error("Not init,must init before show banner ad.");
            return;
        }
        mActivity = activity;
        if (null != mAdDispatcher) {
            // gravity is passed through unchanged for the dispatcher to use.
            mAdDispatcher.showBanner(mActivity, gravity, positionId);
        }
        showPackageToast();
    }

    /**
     * 插屏广告
     */
    public void showInterstitial(Activity activity, String positionId) {
        // Defaults isOpenDeep to false.
        showInterstitial(activity, positionId, false);
    }

    /**
     * 插屏广告
     */
    public void showInterstitial(Activity activity, String positionId, boolean isOpenDeep) {
        if (null == activity) {
            LogUtils.e(TAG, "activity can't be null.");
            return;
        }

        if (!mInitialized) {
            LogUtils.e(TAG, "Not init,must init before show interstitial ad.");
            AdLogger.error("Not init,must init before show interstitial ad.");
            return;
        }
        this.mActivity = activity;
        if (null != mAdDispatcher) {
            mAdDispatcher.showInterstitial(mActivity, positionId, isOpenDeep);
        }
        showPackageToast();
    }

    /**
     * 原生广告，显示在container中
     */
    public void showNative(Activity activity, ViewGroup container, String positionId) {
        // Container variant without a listener, so errors from the null-activity and
        // not-initialized checks are only logged.
        showNativeWithContainer(activity, container, positionId, null);
    }

    /**
     * 原生广告，按位置和尺寸显示
     */
    public void showNative(Activity activity, String positionId, int positionX, int positionY, int width, int height) {
        showNativeWithSize(activity, positionId, false, positionX, positionY, width, height);
    }

    /**
     * 原生广告，通过listener回调
     */
    public void showNative(Activity activity, String positionId, INativeAdListener nativeAdListener) {
        // Passes a null container, so the ad is delivered only through nativeAdListener.
        showNativeWithContainer(activity, null, positionId, nativeAdListener);
    }

    /**
     * 开屏广告
     */
    public void showSplash(Activity activity, Class<Activity> cls, ViewGroup container, int timeout, ISplashAdListener splashAdListener) {
        // Unlike the other show methods, this one does not check mInitialized and does not store
        // the activity. A null activity or container is reported synchronously through onAdFailed.
        // The later toast uses whatever activity an earlier call stored.
        if (null == activity || null == container) {
            if (null != splashAdListener) {
                splashAdListener.onAdFailed("activity or container is null.");
            }
            return;
        }

        if (null != mAdDispatcher) {
            mAdDispatcher.showSplash(activity, cls, container, timeout, splashAdListener);
        }
        showPackageToast();
    }

    public void showVideo(Activity activity, String positionId) {
        // Defaults isShowDialog to false.
        showVideo(activity, positionId, false);
    }

    /**
     * 视频广告
     */
    public void showVideo(Activity activity, String positionId, boolean isShowDialog) {
        if (null == activity) {
            LogUtils.e(TAG, "activity can't be null.");
            return;
        }

        if (!mInitialized) {
            LogUtils.e(TAG, "Not init,must init before show video ad.");
            AdLogger.error("Not init,must init before show video ad.");
            return;
        }
        this.mActivity = activity;
        if (null != mAdDispatcher) {
            mAdDispatcher.showVideo(mActivity, positionId, isShowDialog);
        }
        showPackageToast();
    }
}
