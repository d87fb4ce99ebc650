package com.zeus.sdk.ad.tool;

import com.zeus.sdk.tools.LogUtils;

/**
 * The ad SDK's log, under the tag "AresAd".
 */
public class AdLogger {
    private static final String TAG = "AresAd";

    public static void info(String msg) {
        LogUtils.i(TAG, msg);
    }

    public static void error(String msg) {
        LogUtils.e(TAG, msg);
    }
}
