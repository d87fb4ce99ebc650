/*
 * Holds the SDK settings loaded from the assets' properties file and the application's meta-data.
 * init must run before the getters return configured values, because until then both stores hold
 * empty defaults. Every typed getter reads one key from the properties through SDKParams.
 */
package com.zeus.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zeus.sdk.common.SdkHelper;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.tools.LogUtils;

/**
 * Reads the SDK's settings file from the assets and the application's meta-data.
 */
public class ConfigReader {
    private static final String TAG = ConfigReader.class.getName();
    private static final String CONFIG_FILE = "ares_config.properties";
    /**
     * Default until init replaces it, so getters called earlier see no configured values.
     */
    private static SDKParams sdkParams = new SDKParams(null);
    private static Bundle metaData = new Bundle();

    public static void init(Context context) {
        // A missing or unreadable file gives an empty map, not null.
        sdkParams = new SDKParams(SdkHelper.getAssetPropConfig(context, CONFIG_FILE));
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data gets an empty Bundle, so callers never receive null.
            metaData = info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the previously held Bundle is kept.
            LogUtils.e(TAG, "Exception", e);
        }
    }

    public static SDKParams getSDKParams() {
        return sdkParams;
    }

    public static Bundle getMetaData() {
        return metaData;
    }

    public static String getAppId() {
        return sdkParams.getString("ZEUS_APP_ID");
    }

    public static String getAppKey() {
        return sdkParams.getString("ZEUS_APP_KEY");
    }

    public static String getChannelName() {
        return sdkParams.getString("ZEUS_CHANNEL_NAME");
    }

    public static int getCurrChannel() {
        // The channel id is stored as text in the properties and read as an int.
        return sdkParams.getInt("ZEUS_CHANNEL_ID");
    }

    public static String getServerUrl() {
        return sdkParams.getString("ZEUS_SERVER_URL");
    }

    public static String getOrderIdPrefix() {
        return sdkParams.getString("ZEUS_ORDER_ID_PREFIX");
    }

    public static String getOrderIdSuffix() {
        return sdkParams.getString("ZEUS_ORDER_ID_SUFFIX");
    }

    public static boolean useSdkOrderId() {
        return sdkParams.getBoolean("ZEUS_USE_SDK_ORDER_ID");
    }

    public static boolean isAuthEnabled() {
        return sdkParams.getBoolean("ZEUS_AUTH");
    }

    public static boolean isLoginAuthEnabled() {
        return sdkParams.getBoolean("ZEUS_LOGIN_AUTH");
    }

    public static boolean isDebugMode() {
        return sdkParams.getBoolean("ZEUS_DEBUG");
    }

    public static boolean isTestEnvironment() {
        return sdkParams.getBoolean("ZEUS_TEST_ENV");
    }
}
