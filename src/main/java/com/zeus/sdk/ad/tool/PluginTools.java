/*
 * Static pass-throughs from ad code to the main SDK. The application, settings, channel, plugin
 * setup and build flags come from InnerTools or AresSDK. post runs work on the main thread through
 * AresSDK. checkAdSdkVersion compares the local version code with the one a plugin expects.
 */
package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.widget.Toast;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.base.IActivityCallback;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.SdkTools;

/**
 * The ad SDK's bridge to the main SDK.
 */
public class PluginTools {

    /**
     * Toasts when this ad SDK's version code is lower than the plugin asks for.
     */
    public static void checkAdSdkVersion(int expectVersion) {
        // Example: with code 10101, an expected 10200 shows the toast, while 10101 or less shows
        // nothing.
        if (AdToolInfo.SDK_VERSION_CODE < expectVersion) {
            // A Toast must be shown on the main thread, so it is posted rather than shown here.
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplication(),
                            "\u5e7f\u544aSDK\u7684\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u66f4\u65b0.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static Application getApplication() {
        return AresSDK.getInstance().getApplication();
    }

    public static SDKParams getAresSdkParams() {
        return InnerTools.getSDKParams();
    }

    public static int getAresSdkVersion() {
        return InnerTools.getAresSdkVersion();
    }

    public static String getChannel() {
        String channel = InnerTools.getChannelName();
        // Never null: a missing channel name becomes the empty string.
        return channel == null ? "" : channel;
    }

    public static Object initPlugin(int type) {
        return InnerTools.initPlugin(type);
    }

    public static boolean isIncludeAd() {
        return InnerTools.isAddAd();
    }

    public static boolean isNeedPackage() {
        return InnerTools.isNeedPackage();
    }

    public static boolean isTest() {
        // True when either debug mode or the test environment is on.
        return InnerTools.isDebugMode() || SdkTools.isTestEnv();
    }

    public static void post(Runnable runnable) {
        AresSDK.getInstance().runOnMainThread(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        // Same as post, but the runnable waits the given milliseconds first.
        AresSDK.getInstance().runOnMainThread(runnable, delayMillis);
    }

    public static void setActivityCallback(IActivityCallback callback) {
        AresSDK.getInstance().setActivityCallback(callback);
    }
}
