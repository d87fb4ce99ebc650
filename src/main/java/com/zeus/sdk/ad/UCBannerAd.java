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
 * UC banner over the NGA ad SDK: shown inside the container it was made with.
 */
public class UCBannerAd {
    private static final String TAG = UCBannerAd.class.getName();

    private Activity mActivity;
    private ViewGroup mContainer;
    private NGAd mAd;
    private String mEvent;
    /**
     * The isNewEventType flag for the reports; a show request also means "show once loaded".
     */
    private boolean mSuggestShow = false;
    private boolean mShowPending = false;

    public UCBannerAd(Activity activity, String appId, String posId, ViewGroup container) {
        mActivity = activity;
        mContainer = container;
        mAd = new NGAd(NGAd.TYPE_BANNER, appId, posId, new NGAdListener() {
            @Override
            public void onAdReady() {
                LogUtils.d(TAG, "banner ready.");
                showIfPending();
            }

            @Override
            public void onAdShow() {
                report(AdCallbackType.SHOW_AD, 0, "banner show");
            }

            @Override
            public void onAdClick() {
                report(AdCallbackType.CLICK_AD, 0, "banner click");
            }

            @Override
            public void onAdClose() {
                report(AdCallbackType.CLOSE_AD, 0, "banner close");
            }

            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onAdError(int code, String message) {
                report(AdCallbackType.ERROR_AD, 1302, "banner error " + code + ":" + message);
            }
        });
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
            mAd.show(mActivity, mContainer);
        }
    }

    private void report(AdCallbackType type, int code, String msg) {
        ChannelCallbackHelper.getInstance().onAdCallback(type, code, msg, AdType.BANNER, mEvent, mSuggestShow);
    }
}
