/*
 * Fronts a single ad plugin: the constructor loads it through PluginTools, puts FallbackAd in its
 * place when none is found, and calls init, after which the show, report, close and has methods
 * pass their calls on to it. For banners, native ads at a given position and centered video, the
 * manager first creates or reuses a container view for each activity, keyed by activity hashCode
 * in the containers map, and attaches it to the activity's content FrameLayout, or as a window for
 * banners on one channel, before handing it to the plugin. A null activity is turned into an
 * ERROR_AD report through ChannelCallbackHelper, with a code for each ad type, instead of an
 * exception. release closes ads, exits the plugin and detaches and forgets every cached container.
 */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.fallback.FallbackAd;
import com.zeus.sdk.ad.tool.AdLogger;
import com.zeus.sdk.ad.tool.AdToolInfo;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdManager {
    private static final String TAG = AdManager.class.getName();
    /**
     * Never null once the constructor has returned, because loadPlugin puts FallbackAd in place
     * when loading fails.
     */
    private IAd plugin;
    //banner、原生、视频广告的容器，按活动hashCode区分
    private Map<AdType, Map<Integer, ViewGroup>> containers = new HashMap<>(3);

    public AdManager() {
        // The three inner maps must exist before any show call, because showBannerAt, showNativeAt
        // and showVideoAd call get on them directly; interstitial and splash get no entry since
        // they use no container made here.
        containers.put(AdType.BANNER, new HashMap<Integer, ViewGroup>(1));
        containers.put(AdType.VIDEO, new HashMap<Integer, ViewGroup>(1));
        containers.put(AdType.NATIVE, new HashMap<Integer, ViewGroup>(1));

        // Runs last, so the plugin is loaded and initialised before any caller can use this
        // instance.
        loadPlugin();
    }

    private void loadPlugin() {
        // The result of initPlugin is cast to IAd, so whatever it returns for PLUGIN_TYPE_PROFIT
        // must implement IAd.
        plugin = (IAd) PluginTools.initPlugin(IAd.PLUGIN_TYPE_PROFIT);

        if (plugin == null) {
            // Substituting an object keeps every later call working, with init still run on it
            // below.
            plugin = new FallbackAd();

            LogUtils.e(TAG, "Ad plugin is null.");
        }

        plugin.init();
    }

    /**
     * 显示banner广告
     */
    public void showBanner(Activity activity, int gravity, String eventType) {
        // Passing false means ChannelCallbackHelper will not notify its IAdCallbackListeners about
        // results of this call.
        showBannerAt(activity, gravity, eventType, false);
    }

    /**
     * 显示banner广告(指定位置)，活动销毁时调用{@link AdManager#release()}方法
     *
     * @param activity
     * @param gravity
     * @param eventType
     */
    public void showBannerAt(Activity activity, int gravity, String eventType, boolean isNewEventType) {

        if (activity == null) {
            // Error code 1301 covers the banner paths; native uses 1501, interstitial 1401 and
            // video 1601.
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1301, "activity is null", AdType.BANNER, eventType, isNewEventType);
        } else {
            LogUtils.d(TAG, "hashCode:" + activity.hashCode());
            // The content view is cast to FrameLayout, and the container is added to it on the
            // non-window branch below.
            FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

            // For one specific channel name the banner sits in a RelativeLayout added as its own
            // window through WindowManager; every other channel gets a FrameLayout placed inside
            // the content root. Each branch casts the cached container to its own layout class.
            if ("ucsingle".equals(PluginTools.getChannel())) {
                RelativeLayout container = (RelativeLayout) containers.get(AdType.BANNER).get(activity.hashCode());

                if (container == null) {
                    container = new RelativeLayout(activity);
                    containers.get(AdType.BANNER).put(activity.hashCode(), container);
                }

                // Only exactly Gravity.TOP maps to top-center; any other value, for example
                // Gravity.CENTER or Gravity.LEFT, maps to bottom-center.
                int bannerGravity = gravity == Gravity.TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                final WindowManager.LayoutParams floatingBannerParams = new WindowManager.LayoutParams();
                floatingBannerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                floatingBannerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                floatingBannerParams.gravity = bannerGravity;
                // FLAG_NOT_FOCUSABLE keeps the floating banner window from taking key focus away
                // from the activity.
                floatingBannerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    // A container still attached as a window is removed first, because adding an
                    // already attached view to WindowManager fails; a repeated call therefore
                    // re-places the banner with the new gravity.
                    if (container.getParent() != null) {
                        windowManager.removeView(container);
                    }
                    windowManager.addView(container, floatingBannerParams);
                    showBannerInto(activity, container, eventType, isNewEventType);
                } else {
                    LogUtils.e(TAG, "windowManager is null");
                    ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1301, "windowManager is null", AdType.BANNER, eventType, isNewEventType);
                }

            } else {
                FrameLayout container = (FrameLayout) containers.get(AdType.BANNER).get(activity.hashCode());

                if (container == null) {
                    container = new FrameLayout(activity);
                    containers.get(AdType.BANNER).put(activity.hashCode(), container);
                }

                // The same TOP-or-bottom mapping as the window branch, written back into the
                // gravity parameter.
                gravity = gravity == Gravity.TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Removing before adding lets a repeated call move the existing container, since
                // adding a view that already has a parent throws; removing a view that is not a
                // child does nothing.
                root.removeView(container);
                root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
                showBannerInto(activity, container, eventType, isNewEventType);
            }

        }

    }

    /**
     * 显示原生广告，活动销毁时调用{@link AdManager#release()}方法
     */
    public void showNative(Activity activity, ViewGroup container, String eventType, INativeAdListener listener) {
        // Calls showNativeInto with isNewEventType false, so IAdCallbackListeners are not
        // notified.
        showNativeInto(activity, container, eventType, false, listener);
    }

    /**
     * 显示banner广告，活动销毁时调用{@link AdManager#release()}方法
     */
    public void showBannerInto(Activity activity, ViewGroup container, String eventType, boolean isNewEventType) {
        // Only the activity is checked; a null container is passed on to the plugin as it is.
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1301, "activity is null", AdType.BANNER, eventType, isNewEventType);
        }else {
            LogUtils.d(TAG, "call show banner.");
            AdLogger.info("Call show banner.");
            if (plugin != null) {
                plugin.showBannerAd(activity, container, eventType, isNewEventType);
            }
        }
    }

    /**
     * 显示原生广告，活动销毁时调用{@link AdManager#release()}方法
     */
    public void showNativeInto(Activity activity, ViewGroup container, String eventType, boolean isNewEventType, INativeAdListener listener) {
        if (activity == null) {
            // The native error 1501 goes both to ChannelCallbackHelper and to the caller's
            // listener, if there is one.
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1501, "activity is null", AdType.NATIVE, eventType, isNewEventType);
            if (listener != null) {
                listener.onAdError(1501, "activity is null");
            }
        } else {
            LogUtils.d(TAG, "call show native.");
            AdLogger.info("Call show native.");
            if (plugin != null) {
                plugin.showNativeAd(activity, container, eventType, isNewEventType, listener);
            }
        }
    }

    /**
     * 显示开屏广告
     */
    public void showSplash(Activity activity, Class<Activity> cls, ViewGroup containerView, int timeOut, ISplashAdListener listener) {
        // Unlike the other show methods, nothing is checked here; every argument, including a null
        // activity, goes straight to the plugin.
        LogUtils.d(TAG, "call show splash.");
        if (plugin != null) {
            plugin.showSplashAd(activity, cls, containerView, timeOut, listener);
        }
    }

    /**
     * 显示插页广告，活动销毁时调用{@link AdManager#release()}方法
     */
    public void showInterstitial(Activity activity, String eventType) {
        // Calls showInterstitialAd with isNewEventType false.
        showInterstitialAd(activity, eventType, false);
    }

    /**
     * 显示插页广告，活动销毁时调用{@link AdManager#release()}方法
     */
    public void showInterstitialAd(Activity activity, String eventType, boolean isNewEventType) {
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1401, "activity is null", AdType.INTERSTITIAL, eventType, isNewEventType);
        } else {
            LogUtils.d(TAG, "call show intersititial.");
            AdLogger.info("Call show intersititial.");
            if (plugin != null) {
                plugin.showInterstitialAd(activity, eventType, isNewEventType);
            }
        }
    }

    /**
     * 显示原生广告(指定位置)，活动销毁时调用{@link AdManager#release()}方法
     *
     * @param activity
     * @param eventType
     */
    public void showNativeAt(Activity activity, String eventType, boolean isNewEventType, int wantX, int wantY, int wantWidth, int wantHeight, INativeAdListener listener) {
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1501, "activity is null", AdType.NATIVE, eventType, isNewEventType);
            if (listener != null) {
                listener.onAdError(1501, "activity is null");
            }
        } else {

            // A width or height of 100 or less is reported as error 1505 to both the hub and the
            // listener, and nothing is shown.
            if (wantWidth <= 100 || wantHeight <= 100) {
                // A width or height of 100 or less stops the call here, so no container is created
                // or attached.
                ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1505, "width or height error.", AdType.NATIVE, eventType, isNewEventType);
                if (listener != null) {
                    listener.onAdError(1505, "width or height error.");
                }
                return;
            }

            // Negative offsets are turned positive, so a wantX of -30 is treated as 30.
            if (wantX < 0) {
                wantX = -wantX;
            }

            if (wantY < 0) {
                wantY = -wantY;
            }

            LogUtils.d(TAG, "hashCode:" + activity.hashCode());
            FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // One native container is cached per activity; every call reuses it at the new size
            // and position.
            FrameLayout container = (FrameLayout) containers.get(AdType.NATIVE).get(activity.hashCode());

            if (container == null) {
                container = new FrameLayout(activity);
                containers.get(AdType.NATIVE).put(activity.hashCode(), container);
            }

            // The container is re-added with GONE visibility, and nothing in this class sets it
            // visible again.
            container.setVisibility(View.GONE);
            root.removeView(container);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wantWidth, wantHeight);
            // The right and bottom margins take up the rest of the screen, which pins the box to
            // the requested spot: on a 1080x1920 screen with x 40, y 100, width 1000 and height
            // 300, the margins are 40, 100, 1080-40-1000=40 and 1920-100-300=1520.
            params.setMargins(wantX, wantY, AdToolInfo.getScreenWidth(activity) - wantX - wantWidth, AdToolInfo.getScreenHeight(activity) - wantY - wantHeight);
            root.addView(container, params);

            showNativeInto(activity, container, eventType, isNewEventType, listener);
        }

    }

    /**
     * 上报原生广告show事件，使用前保证插件已经初始化
     */
    public void reportNativeShow(View v) {
        // Passes the native ad view on to the plugin as a show report.
        if (plugin != null) {
            plugin.onNativeAdShow(v);
        }
    }

    /**
     * 上报原生广告click事件，使用前保证插件已经初始化
     */
    public void reportNativeClick(View v) {
        if (plugin != null) {
            plugin.onNativeAdClick(v);
        }
    }

    /**
     * 根据类型关闭广告，使用前保证插件已经初始化
     */
    public void closeAd(AdType adType) {
        if (plugin != null) {
            plugin.closeAd(adType);
        }
    }

    /**
     * 原生广告是否有效
     */
    public boolean hasNative() {
        // False either when there is no plugin or when the plugin reports no native ad.
        return plugin != null && plugin.hasNative();
    }

    /**
     * 插页广告是否有效
     */
    public boolean hasInterstitial() {
        return plugin != null && plugin.hasInterstitial();
    }

    /**
     * 视频广告是否有效
     */
    public boolean hasVideo() {
        return plugin != null && plugin.hasVideo();
    }

    public void hideNativeAd() {
        if (plugin != null) {
            plugin.hideNativeAd();
        }
    }

    /**
     * 销毁操作
     */
    public void release() {
        // closeAd is given AdType.NONE and the plugin is exited before the container views are
        // torn down.
        closeAd(AdType.NONE);
        if (plugin != null) {
            plugin.exit();
        }

        if (containers != null) {
            Iterator<Map.Entry<AdType, Map<Integer, ViewGroup>>> outerIt = containers.entrySet().iterator();
            while (outerIt.hasNext()) {
                Map.Entry<AdType, Map<Integer, ViewGroup>> outerEntry = outerIt.next();
                Map<Integer, ViewGroup> innerMap = outerEntry.getValue();

                if (innerMap != null && innerMap.size() > 0) {
                    Iterator<Map.Entry<Integer, ViewGroup>> innerIt = innerMap.entrySet().iterator();

                    while (innerIt.hasNext()) {
                        Map.Entry<Integer, ViewGroup> innerEntry = innerIt.next();
                        // Each cached container is emptied first, whatever its ad type.
                        innerEntry.getValue().removeAllViews();

                        // Only banner containers can be windows, and only those are
                        // RelativeLayouts; the WindowManager is taken from the AresSDK context
                        // because no activity is at hand here.
                        if (outerEntry.getKey() == AdType.BANNER) {
                            ViewGroup floatingAdView = innerEntry.getValue();
                            if (floatingAdView instanceof RelativeLayout && AresSDK.getInstance().getContext() != null) {
                                WindowManager windowManager = (WindowManager) AresSDK.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
                                // Checking the parent skips containers that are not attached, so
                                // removeView is called only on views that are actually in a
                                // window.
                                if (null != windowManager && floatingAdView.getParent() != null) {
                                    windowManager.removeView(floatingAdView);
                                }
                            }
                        }
                        // Removing through the iterator clears the entry without a
                        // ConcurrentModificationException; the emptied per-type maps stay, so show
                        // calls after release still work.
                        innerIt.remove();
                    }
                }
                // The per-type maps stay, emptied, for show calls after release.
            }
        }

    }

    /**
     * 显示视频广告，页面销毁时调用{@link AdManager#release()}方法
     */
    public void showVideoInto(Activity activity, ViewGroup container, String eventType, boolean isNewEventType) {
        // Video reports 1601 for a null activity and 1603 for a null container, and in both cases
        // nothing reaches the plugin.
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1601, "activity is null", AdType.VIDEO, eventType, isNewEventType);
            return;
        } else if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1603, "container is null", AdType.VIDEO, eventType, isNewEventType);
            return;
        } else {

            LogUtils.d(TAG, "call show video.");
            AdLogger.info("Call show video.");

            if (plugin != null) {
                plugin.showVideoAd(activity, container, eventType, isNewEventType);
            }

        }
    }

    /**
     * 显示视频广告（中心），页面销毁时调用{@link AdManager#release()}方法
     */
    public void showVideo(Activity activity, String eventType) {
        // Calls showVideoAd with isNewEventType false.
        showVideoAd(activity, eventType, false);
    }

    /**
     * 显示视频广告（中心），页面销毁时调用{@link AdManager#release()}方法
     */
    public void showVideoAd(Activity activity, String eventType, boolean isNewEventType) {
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1601, "activity is null", AdType.VIDEO, eventType, isNewEventType);
        }else {
            LogUtils.d(TAG, "hashCode:" + activity.hashCode());
            FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // One centered video container is cached per activity, under the same hashCode key as
            // banner and native.
            FrameLayout container = (FrameLayout) containers.get(AdType.VIDEO).get(activity.hashCode());

            if (container == null) {
                container = new FrameLayout(activity);
                containers.get(AdType.VIDEO).put(activity.hashCode(), container);
            }

            root.removeView(container);
            // The container is wrap-content and centered in the content root, then handed to
            // showVideoInto, which checks it again.
            root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            showVideoInto(activity, container, eventType, isNewEventType);
        }
    }
}
