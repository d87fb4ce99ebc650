/*
 * Static helpers for ad setup. getSdkInfo joins version name and code, e.g. "v1.1.1 10101".
 * printConfig logs one line of five settings read from the main SDK's params. The screen helpers
 * read the metrics of the given activity's default display.
 */
package com.zeus.sdk.ad.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.tools.LogUtils;

/**
 * Version text of the ad SDK, its position settings and screen sizes.
 */
public class AdToolInfo {
    private static final String TAG = AdToolInfo.class.getName();
    static final String SDK_VERSION_NAME = "v1.1.1";
    /**
     * Package-visible so PluginTools.checkAdSdkVersion can compare plugins' expected versions
     * against it.
     */
    static final int SDK_VERSION_CODE = 10101;
    /**
     * Order here is the order of the logged line.
     */
    private static final String[] POSITION_KEYS = {"adAppId", "splashPosId", "bannerPosId", "interstitialPosId", "videoPosId"};

    public static String getSdkInfo() {
        return SDK_VERSION_NAME + " " + SDK_VERSION_CODE;
    }

    /**
     * Logs the ad app id and the position ids read from the SDK settings.
     */
    public static void printConfig() {
        SDKParams params = PluginTools.getAresSdkParams();
        // Without params nothing can be read, so a warning replaces the config line.
        if (params == null) {
            LogUtils.w(TAG, "ad config: no sdk params.");
            return;
        }
        StringBuilder builder = new StringBuilder("ad config:");
        for (String key : POSITION_KEYS) {
            // A missing key appends whatever getString answers, so the line still names all five
            // keys.
            builder.append(' ').append(key).append('=').append(params.getString(key));
        }
        LogUtils.i(TAG, builder.toString());
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics come from the activity's window manager, so the activity must be non-null.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
