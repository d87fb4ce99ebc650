package com.zeus.sdk.ad;

import android.app.Activity;

import cn.sirius.nga.NGAd;
import cn.sirius.nga.NGAdListener;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.tools.LogUtils;

/**
 * UC rewarded video over the NGA ad SDK: shown over the activity's content, it plays out
 * (PLAY_FINISH, then CLOSE_AD). After it closes the next video is loaded, so hasVideo turns true
 * again.
 */
public class UCVideoAd {
    private static final String TAG = UCVideoAd.class.getName();

    private Activity mActivity;
    private NGAd mAd;
    private String mEvent;
    /**
     * The isNewEventType flag for the reports; a show request also means "show once loaded".
     */
    private boolean mSuggestShow = false;
    private boolean mShowPending = false;
    private boolean mDestroyed = false;

    public UCVideoAd(Activity activity, String appId, String posId) {
        mActivity = activity;
        mAd = new NGAd(NGAd.TYPE_VIDEO, appId, posId, new NGAdListener() {
            @Override
            public void onAdReady() {
                LogUtils.d(TAG, "video ready.");
                showIfPending();
            }

            @Override
            public void onAdShow() {
                report(AdCallbackType.SHOW_AD, 0, "video show");
            }

            @Override
            public void onAdClick() {
                report(AdCallbackType.CLICK_AD, 0, "video click");
            }

            @Override
            public void onAdClose() {
                report(AdCallbackType.CLOSE_AD, 0, "video close");
                if (!mDestroyed) {
                    // 预加载下一个视频
                    mShowPending = false;
                    mAd.load();
                }
            }

            @Override
            public void onPlayFinish() {
                report(AdCallbackType.PLAY_FINISH, 0, "video play finish");
            }

            @Override
            public void onAdError(int code, String message) {
                report(AdCallbackType.ERROR_AD, 1604, "video error " + code + ":" + message);
            }
        });
    }

    public boolean hasVideo() {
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
        mDestroyed = true;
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
        ChannelCallbackHelper.getInstance().onAdCallback(type, code, msg, AdType.VIDEO, mEvent, mSuggestShow);
    }
}
