/*
 * A process-wide singleton that gathers ad results: onAdCallback logs every event, records the
 * latest callback type for each AdType, forwards the event to registered IAdCallbackListeners only
 * when isNewEventType is true, closes ads after certain clicks and sets a short ad-active flag.
 * onInitCallback passes init results on to IAdListeners. Listeners are added and removed through
 * the set and remove methods, and dispatch to them happens inside Runnables queued through
 * PluginTools.post.
 */
package com.zeus.sdk.ad.plugin;

import android.text.TextUtils;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.internal.control.state.AdShowState;
import com.zeus.sdk.ad.tool.AdLogger;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelCallbackHelper {
    private static final String TAG = ChannelCallbackHelper.class.getName();
    private static ChannelCallbackHelper sInstance;
    /**
     * Set true by every show or click event, then reset to false by a Runnable posted 5000 ms
     * later.
     */
    public static boolean sAdState = false;
    private List<IAdListener> mAdListeners;
    private List<IAdCallbackListener> mAdCallbackListeners;
    /**
     * Latest callback type per AdType, overwritten on every callback; clear leaves it untouched.
     */
    private Map<AdType, AdCallbackType> mCallbackTypeMaps;

    private ChannelCallbackHelper() {
        mAdListeners = new ArrayList<>(1);
        mAdCallbackListeners = new ArrayList<>(1);
        mCallbackTypeMaps = new HashMap<>();
    }

    /**
     * Lazily creates the single instance, rechecking inside the class lock so only one is built
     * when two threads arrive together.
     */
    public static ChannelCallbackHelper getInstance() {
        if (sInstance == null) {
            synchronized (ChannelCallbackHelper.class) {
                if (sInstance == null) {
                    sInstance = new ChannelCallbackHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Empties both listener lists but keeps the recorded callback types.
     */
    public void clear() {
        if (null != mAdListeners) {
            mAdListeners.clear();
        }
        if (null != mAdCallbackListeners) {
            mAdCallbackListeners.clear();
        }
    }

    public void destroy() {
        clear();
        // Dropping the instance means the next getInstance builds a new one with empty lists and
        // an empty type map.
        sInstance = null;
    }

    public AdCallbackType getCurrentCallbackType(AdType adType) {
        // Returns null for an ad type that has had no callback since the instance was created.
        return mCallbackTypeMaps != null ? mCallbackTypeMaps.get(adType) : null;
    }

    public void onAdCallback(final AdCallbackType callbackType, final int code, final String msg, final AdType adType, final String eventType, final boolean isNewEventType) {
        LogUtils.d(TAG, "ad callback, callbackType:" + callbackType + ", code:" + code + ", msg:" + msg + ", adType:" + adType + ", eventType:" + eventType + ", state:" + isNewEventType);

        if (callbackType == AdCallbackType.ERROR_AD) {
            AdLogger.error(adType + " error:" + msg);
        } else {
            AdLogger.info(adType + " " + callbackType + ",eventType=" + eventType);
        }

        if (null != mCallbackTypeMaps) {
            // Recorded before any dispatch, so getCurrentCallbackType already reflects this event
            // for code that runs afterwards.
            mCallbackTypeMaps.put(adType, callbackType);
        }

        // When isNewEventType is false the event is only logged and recorded; no
        // IAdCallbackListener hears about it.
        if (isNewEventType) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    // The list is read when the Runnable runs, not when the event arrived, so
                    // listeners added or removed in between change who is notified.
                    for (IAdCallbackListener listener : mAdCallbackListeners) {
                        listener.onAdCallback(adType, callbackType, eventType);
                    }
                }
            });
        }

        // A click on an interstitial makes AresAdSdk close the interstitial right away.
        if (callbackType == AdCallbackType.CLICK_AD && adType == AdType.INTERSTITIAL) {
            AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
        }

        // For channels whose name contains one specific substring, a banner click closes the
        // banner; an empty or null channel name skips this check.
        if (!TextUtils.isEmpty(PluginTools.getChannel()) && PluginTools.getChannel().contains("xiaomi") && callbackType == AdCallbackType.CLICK_AD && adType == AdType.BANNER) {
            AresAdSdk.getInstance().closeAd(AdType.BANNER);
        }

        // 广告展示或点击后，5秒内标记为广告状态
        if (callbackType == AdCallbackType.CLICK_AD || callbackType == AdCallbackType.SHOW_AD) {
            // Besides setting the flag, a show or click clears AdShowState.sPendingShow, and each
            // such event posts its own reset.
            sAdState = true;
            AdShowState.sPendingShow = false;
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    sAdState = false;
                }
            }, 5000L);
        }
    }

    public void onInitCallback(final int code, final String msg) {
        LogUtils.d(TAG, "init callback, code:" + code + ", msg:" + msg);
        // The init result is delivered to IAdListeners inside a posted Runnable, not directly on
        // the calling thread.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                for (IAdListener listener : mAdListeners) {
                    listener.onInitResult(code, msg);
                }
            }
        });
    }

    public void removeAdCallbackListener(IAdCallbackListener listener) {
        // Null and unregistered listeners are ignored.
        if (listener != null && mAdCallbackListeners.contains(listener)) {
            mAdCallbackListeners.remove(listener);
        }
    }

    public void removeAdListener(IAdListener listener) {
        if (listener != null && mAdListeners.contains(listener)) {
            mAdListeners.remove(listener);
        }
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        // The contains check means each listener is registered at most once, so it is called once
        // per event; null is ignored.
        if (listener != null && !mAdCallbackListeners.contains(listener)) {
            mAdCallbackListeners.add(listener);
        }
    }

    public void setAdListener(IAdListener listener) {
        if (listener != null && !mAdListeners.contains(listener)) {
            mAdListeners.add(listener);
        }
    }

}
