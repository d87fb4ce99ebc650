/*
 * Provides the SDK's settings to the rest of the SDK and applies the online config. Most static
 * getters read ConfigReader's parsed properties or meta-data, and some pass values through
 * UrlFixer. An instance's start() requests the online config through ApiService. When the answer
 * arrives, it hands the switches to SwitchManager, stores a server-time offset that
 * getStandardTime adds to the device clock, and passes the location to StatsHelper. stop() makes
 * any later answer be ignored. The asset readers at the end are what ConfigReader.init uses to
 * load the properties file.
 */
package com.zeus.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.common.net.UrlFixer;
import com.zeus.sdk.core.ApiService;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.stats.StatsHelper;
import com.zeus.sdk.core.switches.SwitchManager;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.plugin.PluginManager;
import com.zeus.sdk.tools.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's settings as its tools ask for them, and the online config: start() fetches the switches,
 * the server time and the location from the SDK's server.
 */
public class SdkHelper {
    private static final String TAG = SdkHelper.class.getName();
    /**
     * Process-wide value, 0 until setAmount is called; nothing here reads it besides getAmount.
     */
    private static int amount = 0;
    /**
     * Server time minus device time in milliseconds, 0 until an online config with serverTime
     * arrives; for example, server 1,000,500 and device 1,000,000 give 500.
     */
    private static long serverTimeOffset = 0;
    /**
     * Volatile so that a stop() on one thread is seen by the callback, which runs on the main
     * looper.
     */
    private volatile boolean stopped = false;

    public void start() {
        // Reset so that a helper restarted after stop() applies the new answer.
        stopped = false;
        ApiService.getOnlineConfig(new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // After stop() a late answer is dropped, but the request itself is not cancelled.
                if (stopped || data == null) {
                    return;
                }
                // A missing "switches" object passes null, which still empties the switch map and
                // marks it loaded.
                SwitchManager.update(data.getJSONObject("switches"));
                // Without serverTime, the previous offset is kept.
                if (data.containsKey("serverTime")) {
                    serverTimeOffset = data.getLongValue("serverTime") - System.currentTimeMillis();
                }
                // Overwritten on every answer, with null when location is absent.
                StatsHelper.setLocation(data.getString("location"));
                LogUtils.d(TAG, "online config:" + data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure leaves the switches unloaded and the time offset unchanged.
                LogUtils.w(TAG, "online config failed:" + code + "," + msg);
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    public static SDKParams getSDKParams() {
        return ConfigReader.getSDKParams();
    }

    /**
     * True when an ad plugin is configured.
     */
    public static boolean isAddAd() {
        return PluginManager.getInstance().getPluginName(IAd.PLUGIN_TYPE_PROFIT) != null;
    }

    public static int getAmount() {
        return amount;
    }

    public static void setAmount(int newAmount) {
        amount = newAmount;
    }

    public static String getChannelName() {
        return ConfigReader.getChannelName();
    }

    public static String getCustomParam() {
        // Keys like this come from ares_config.properties as ConfigReader loaded it, with values
        // trimmed.
        return getSDKParams().getString("ZEUS_CUSTOM_PARAM");
    }

    public static String getGameOrientation() {
        return getSDKParams().getString("GAME_ORIENTATION");
    }

    public static int getLogicChannel(Context context) {
        return ConfigReader.getCurrChannel();
    }

    /**
     * The channel id that the meta-data names under sign, else the configured one.
     */
    public static String getLogicChannel(Context context, String sign) {
        // Meta-data values can be non-strings, so String.valueOf turns an integer 1001 into
        // "1001"; a missing key falls back to ZEUS_CHANNEL_ID.
        Object channel = ConfigReader.getMetaData().get(sign);
        return channel != null ? String.valueOf(channel) : String.valueOf(ConfigReader.getCurrChannel());
    }

    public static String getNotifyUrl() {
        // A relative value such as "pay/notify" is joined to ZEUS_SERVER_URL; a null setting stays
        // null.
        return UrlFixer.fix(getSDKParams().getString("ZEUS_PAY_NOTIFY_URL"));
    }

    /**
     * The server's time, once the online config has brought it; the device's time before.
     */
    public static long getStandardTime() {
        // With an offset of 500 and a device clock of 2,000,000, this returns 2,000,500.
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static void gotoMarket() {
        ChannelMarket.launch(AresSDK.getInstance().getApplicationContext().getPackageName(), null);
    }

    public static boolean isApp() {
        return getSDKParams().getBoolean("ZEUS_IS_APP");
    }

    public static boolean isDebugMode() {
        return ConfigReader.isDebugMode();
    }

    public static boolean isTestEnv() {
        return ConfigReader.isTestEnvironment();
    }

    public static boolean isNeedExtraAuth() {
        return getSDKParams().getBoolean("ZEUS_NEED_EXTRA_AUTH");
    }

    public static boolean isNeedPackage() {
        return getSDKParams().getBoolean("ZEUS_NEED_PACKAGE");
    }

    public static boolean isOfflineGame(Context context) {
        return getSDKParams().getBoolean("ZEUS_OFFLINE_GAME");
    }

    public static boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The text of an asset file, or null when it can't be read.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        try {
            // The whole asset is read into memory in 1 KB chunks.
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // Decoded as UTF-8 whatever the file's own encoding.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e(TAG, "read asset failed:" + fileName, e);
            // Any failure, including a missing asset, yields null rather than an exception.
            return null;
        }
    }

    /**
     * The entries of an asset properties file; empty when it can't be read.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        // Empty when loading fails, because entries are only copied after load succeeds;
        // ConfigReader relies on never getting null.
        Map<String, String> configs = new HashMap<>();
        try {
            InputStream in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(in);
            in.close();
            for (String name : properties.stringPropertyNames()) {
                configs.put(name, properties.getProperty(name).trim());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "read asset failed:" + fileName, e);
        }
        return configs;
    }
}
