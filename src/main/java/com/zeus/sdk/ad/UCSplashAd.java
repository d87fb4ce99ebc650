/*
 * Makes one splash NGAd whose anonymous listener sends each event to an ISplashAdListener,
 * checking it for null every time. showAd records the activity, marks a show as pending and starts
 * a load. onAdReady then reports the load and shows the ad in the container once. Errors from the
 * NGA SDK and calls to initFailed both go through failed, which logs the text and passes it to
 * onAdFailed.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.sirius.nga.NGAd;
import cn.sirius.nga.NGAdListener;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.tools.LogUtils;

/**
 * UC splash over the NGA ad SDK: loaded and shown in the given container; its events go to the
 * splash listener.
 */
public class UCSplashAd {
    private static final String TAG = UCSplashAd.class.getName();

    private Activity mActivity;
    private ViewGroup mContainer;
    private ISplashAdListener mListener;
    private NGAd mAd;
    /**
     * Set by showAd and cleared by the onAdReady that shows, so a repeated onAdReady shows nothing
     * more.
     */
    private boolean mShowPending = false;

    public UCSplashAd(Activity activity, ViewGroup container, String appId, String posId, ISplashAdListener listener) {
        mActivity = activity;
        mContainer = container;
        mListener = listener;
        mAd = new NGAd(NGAd.TYPE_SPLASH, appId, posId, new NGAdListener() {
            @Override
            public void onAdReady() {
                LogUtils.d(TAG, "splash ready.");
                if (mListener != null) {
                    // Load is reported before the show, and also when no show is pending.
                    mListener.onAdLoaded();
                }
                if (mShowPending) {
                    mShowPending = false;
                    mAd.show(mActivity, mContainer);
                }
            }

            @Override
            public void onAdShow() {
                if (mListener != null) {
                    // The source is always reported as UC_AD.
                    mListener.onAdShow(AdChannel.UC_AD);
                }
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onAdError(int code, String message) {
                failed("splash error " + code + ":" + message);
            }
        });
    }

    public void showAd(Activity activity) {
        mActivity = activity;
        mShowPending = true;
        // Each call starts a fresh load; the show itself happens in onAdReady.
        mAd.load();
    }

    public void initFailed(String msg) {
        // Reports a failure found outside the NGA SDK through the same log-and-listener path as an
        // ad error.
        failed(msg);
    }

    /**
     * Removes the splash without telling the listener.
     */
    public void destroyAd() {
        mShowPending = false;
        // Dropping the listener keeps every later callback from the destroyed ad silent.
        mListener = null;
        mAd.destroy();
    }

    private void failed(String msg) {
        LogUtils.e(TAG, msg);
        if (mListener != null) {
            // The text reaches the listener as given, e.g. "splash error 3:msg" for an NGA error.
            mListener.onAdFailed(msg);
        }
    }
}
