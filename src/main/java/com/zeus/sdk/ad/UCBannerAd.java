package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.sirius.nga.NGAd;

import com.zeus.sdk.ad.base.AdType;

/**
 * UC banner over the NGA ad SDK: shown inside the container it was made with.
 */
public class UCBannerAd extends UCBaseAd {

    public UCBannerAd(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, NGAd.TYPE_BANNER, AdType.BANNER, 1302, appId, posId, container);
    }
}
