package com.zeus.sdk.ad;

import android.app.Activity;

import cn.sirius.nga.NGAd;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;

/**
 * UC rewarded video over the NGA ad SDK: shown over the activity's content, it plays out
 * (PLAY_FINISH, then CLOSE_AD). After it closes the next video is loaded, so hasVideo turns true
 * again.
 */
public class UCVideoAd extends UCBaseAd {
    private boolean mDestroyed = false;

    public UCVideoAd(Activity activity, String appId, String posId) {
        super(activity, NGAd.TYPE_VIDEO, AdType.VIDEO, 1604, appId, posId, null);
    }

    public boolean hasVideo() {
        return mAd.isReady();
    }

    @Override
    public void destroyAd() {
        mDestroyed = true;
        super.destroyAd();
    }

    @Override
    public void onAdClose() {
        super.onAdClose();
        if (!mDestroyed) {
            // 预加载下一个视频
            mAd.load();
        }
    }

    @Override
    public void onPlayFinish() {
        report(AdCallbackType.PLAY_FINISH, 0, "video play finish");
    }
}
