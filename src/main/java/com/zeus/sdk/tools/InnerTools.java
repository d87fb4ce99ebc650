/*
 * Static toolkit the SDK uses internally. Most methods forward to helpers such as SdkHelper,
 * UserInfoStore, SwitchManager and PluginFactory, passing the context held by
 * AresSDK.getInstance(). The rest store small values in preferences, show toasts and progress
 * dialogs, read package version data and build pay analytics events. Pay events share one path:
 * the log methods fill a string map, and logPayEvent turns it into an AnalyticsEvent for
 * EventDispatcher. A "paychannelresult" event also saves its order id under "pay_result_order",
 * which logPayGameResultEvent reuses when the game reports success without one.
 */
package com.zeus.sdk.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.common.ChannelMarket;
import com.zeus.sdk.common.PrefUtils;
import com.zeus.sdk.common.SdkHelper;
import com.zeus.sdk.common.net.InfoUploader;
import com.zeus.sdk.common.net.UrlFixer;
import com.zeus.sdk.common.util.AppUtils;
import com.zeus.sdk.common.util.ResourceUtils;
import com.zeus.sdk.core.ApiService;
import com.zeus.sdk.core.stats.StatsHelper;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.core.report.event.AnalyticsEvent;
import com.zeus.sdk.core.report.event.EventDispatcher;
import com.zeus.sdk.core.switches.SwitchManager;
import com.zeus.sdk.core.user.UserInfoStore;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.plugin.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 内部使用的通用工具方法
 *
 */
public final class InnerTools {
    private static final String TAG = InnerTools.class.getName();

    /**
     * Reads the key that savePayOrderId writes, so both must keep the same "pay_result_order"
     * name. When nothing was saved, it returns whatever PrefUtils yields.
     */
    private static String getPayOrderId() {
        Context context = AresSDK.getInstance().getApplicationContext();
        return PrefUtils.getString(context, "pay_result_order");
    }

    /**
     * 获得SDK参数
     *
     * @return
     */
    public static SDKParams getSDKParams() {
        return SdkHelper.getSDKParams();
    }

    public static boolean isAddAd() {
        return SdkHelper.isAddAd();
    }

    /**
     * 获得所在地
     *
     * @return
     */
    public static String getLocation() {
        return StatsHelper.getLocation();
    }

    public static boolean isPayUser() {
        return UserInfoStore.isPayUser(AresSDK.getInstance().getApplication());
    }

    public static int getAmount() {
        return SdkHelper.getAmount();
    }

    public static void setAmount(int amount) {
        SdkHelper.setAmount(amount);
    }


    /**
     * 获得支付回调参数
     *
     * @param payParams
     * @return
     */
    public static String getCallbackParams(PayParams payParams) {
        String cpCallbackStr = null;
        // A null payParams gives null, not an empty JSON string.
        if (payParams != null) {
            Map<String, String> parameters = new HashMap<>(2);
            parameters.put("productId", payParams.getProductId());
            // A missing developer order id becomes "", so the orderID key always appears. For
            // example, productId "p1" with no order id serializes to productId "p1" and orderID
            // "".
            parameters.put("orderID", payParams.getDevOrderId() == null ? "" : payParams.getDevOrderId());
            cpCallbackStr = JSON.toJSONString(parameters);
        }
        return cpCallbackStr;
    }


    public static boolean isNeedPackage() {
        return SdkHelper.isNeedPackage();
    }


    public static boolean isNeedExtraAuth() {
        return SdkHelper.isNeedExtraAuth();
    }

    /**
     * 缓存当前的用户信息。
     *
     * @param userExtraData 信息包括用户等级、呢称、当前所在服的名称信息 具体信息见 {@link UserExtraData}
     */
    public static void saveExtraDataToCache(UserExtraData userExtraData) {
        if (userExtraData != null) {
            // A null argument leaves the previous cache in place. Otherwise the whole object is
            // serialized with fastjson under "role_extra", the key getCachedExtraData reads back.
            PrefUtils.putString(AresSDK.getInstance().getApplication(), "role_extra",
                    JSON.toJSONString(userExtraData));
        }
    }

    /**
     * 从缓存中获取用户信息
     *
     * @return {@link UserExtraData} 信息包括用户等级、呢称、当前所在服的名称信息
     */
    public static UserExtraData getCachedExtraData() {
        UserExtraData extraData = null;
        String extra = PrefUtils.getString(AresSDK.getInstance().getApplication(), "role_extra");
        // Null or empty stored text returns null; anything else must be JSON that fastjson can
        // bind to UserExtraData.
        if (!TextUtils.isEmpty(extra)) {
            extraData = JSON.parseObject(extra, UserExtraData.class);
        }
        return extraData;
    }

    public static void saveToPref(String prefPath, String aresUserName) {
        // A null path or name is silently ignored; the value is written through writePref and read
        // back by getDataFromPref through readPref.
        if (prefPath != null && aresUserName != null) {
            PrefUtils.writePref(AresSDK.getInstance().getApplication(), prefPath, aresUserName);
        }
    }

    public static void saveStringToSP(String key, String value) {
        Context context = AresSDK.getInstance().getApplicationContext();
        // Skips the write when the SDK has no context yet or when the key or value is empty, so
        // passing "" cannot clear a stored value.
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        PrefUtils.putString(context, key, value);
    }

    public static String getDataFromPref(String key) {
        String ret = null;
        if (key != null) {
            ret = PrefUtils.readPref(AresSDK.getInstance().getApplication(), key);
        }
        return ret;
    }

    /**
     * 从SP中获取字符串
     * @param key
     * @return
     */
    public static String getStringFromSP(String key) {
        Context context = AresSDK.getInstance().getApplicationContext();
        // Returns "" rather than null when the context is missing or the key is empty;
        // getDataFromPref returns null for a null key instead.
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        return PrefUtils.getString(context, key);
    }

    public static void cleanPref(String key) {
        if (key != null) {
            PrefUtils.removePref(AresSDK.getInstance().getApplication(), key);
        }
    }

    /**
     * 初始化指定类型的插件
     *
     * @param type 插件类型
     */
    public static Object initPlugin(int type) {
        // The plugin comes back as an untyped Object, so callers must cast it to the interface
        // they expect for that type code.
        return PluginFactory.getInstance().initPlugin(type);
    }

    /**
     * 判断游戏是否为横屏模式
     *
     * @return 横屏返回true，竖屏返回false
     */
    public static boolean isLandscape() {
        String orientation = getGameOrientation();
        // Only the exact lowercase string "landscape" counts; null or any other orientation value
        // is treated as portrait.
        return orientation != null && "landscape".equals(orientation);
    }

    public static void tip(String text) {
        // Uses AresSDK's current context and shows the toast at once, without posting to the main
        // thread as checkSdkVersion does, so the caller must be on a thread with a Looper.
        Context context = AresSDK.getInstance().getContext();
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static ProgressDialog showProgressTip(Activity activity, String message) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        // The back key can cancel the dialog, but the cancel listener does nothing, so cancelling
        // only dismisses it and the caller is not told.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();
        // The caller owns the returned dialog and closes it with hideProgressTip.
        return progressDialog;
    }

    public static void hideProgressTip(ProgressDialog progressDialog) {
        // Accepts null so callers can hide a dialog that was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Integer SDK version that checkSdkVersion compares against; keep it in step with
     * getSdkVersionName when either changes.
     */
    public static int getAresSdkVersion() {
        return 20500;
    }

    public static String getSdkVersionName() {
        return "v2.5.0";
    }

    /**
     * 检查sdk版本是否大于等于期望值，否则提示升级
     *
     * @param expectVersion 期望是sdk版本
     */
    public static void checkSdkVersion(int expectVersion) {
        // Example: with the built-in 20500, checkSdkVersion(20600) posts the warning toast, while
        // checkSdkVersion(20500) or any lower value does nothing.
        if (getAresSdkVersion() < expectVersion) {
            // Posting through runOnMainThread lets the check run from any thread, since the toast
            // itself is shown on the main thread.
            AresSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AresSDK.getInstance().getApplication(), "zeus_sdk的版本过低，请联系我们更新.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static String getNotifyUrl() {
        return SdkHelper.getNotifyUrl();
    }

    public static void logPayEvent(String payEventName, Map<String, String> eventProperties) {
        // Only "paychannelresult" events with a non-empty orderId save that id. Each save
        // overwrites the last, so logPayGameResultEvent falls back to the most recent channel
        // result. eventProperties must not be null.
        if ("paychannelresult".equals(payEventName)) {
            // 支付结果消息，保存支付单号，用于支付回调时不能获取有效支付单号时，使用该ID代替
            if (eventProperties.containsKey("orderId") && !TextUtils.isEmpty(eventProperties.get("orderId"))) {
                savePayOrderId(eventProperties.get("orderId"));
            }
        }

        AnalyticsEvent event = new AnalyticsEvent(payEventName);
        String channelContent = eventProperties.get("channelContent");
        // channelContent is removed from the caller's own map before serialization, so the map
        // must be mutable, and the caller sees the change.
        eventProperties.remove("channelContent");
        // Round-tripping through JSON text turns the string map into a fastjson JSONObject that
        // can hold nested values.
        JSONObject jObject = JSON.parseObject(JSON.toJSONString(eventProperties));
        // A non-empty channelContent must be JSON object text, because it is nested as an object
        // rather than kept as an escaped string. For example, orderId "o1" with channelContent
        // {"code":0,"msg":"ok"} yields data whose channelContent is an object with code 0 and msg
        // "ok".
        if (!TextUtils.isEmpty(channelContent)) {
            jObject.put("channelContent", JSON.parseObject(channelContent));
        }
        event.setData(jObject);
        EventDispatcher.getInstance().dispatch(AresSDK.getInstance().getApplicationContext(), event);
    }

    public static void logCheckPayResultEvent(String orderId, String productId, boolean result, int code, String msg) {
        // Same payload as logPayResultEvent but logged under "channelcheckpayresult", so it never
        // saves the order id.
        payResultEvent("channelcheckpayresult", orderId, productId, result, code, msg);
    }

    public static void logPayResultEvent(String orderId, String productId, boolean result, int code, String msg) {
        payResultEvent("paychannelresult", orderId, productId, result, code, msg);
    }

    public static void payResultEvent(String key, String orderId, String productId, boolean result, int code, String msg) {
        Map<String, String> paramsValues = new HashMap<>();
        paramsValues.put("orderId", orderId);
        paramsValues.put("productId", productId);
        // The boolean becomes the text "true" or "false" because the map holds only strings.
        paramsValues.put("result", result + "");
        // buildSimpleResult yields JSON object text, which logPayEvent can parse and nest as an
        // object.
        paramsValues.put("channelContent", buildSimpleResult(code, msg));
        InnerTools.logPayEvent(key, paramsValues);
    }

    public static String buildSimpleResult(int code, String msg) {
        // Example: code 0 and msg "ok" produce a JSON object string holding code 0 and msg "ok".
        JSONObject childObj = new JSONObject();
        childObj.put("code", code);
        childObj.put("msg", msg);
        return childObj.toJSONString();
    }

    public static void logPayGameResultEvent(String orderId, String productId) {
        Map<String, String> paramsValues = new HashMap<>();
        // A null or empty orderId falls back to the id last saved by a "paychannelresult" event.
        // Unlike channelContent, gameContent stays a plain string in the dispatched data.
        paramsValues.put("orderId", TextUtils.isEmpty(orderId) ? getPayOrderId() : orderId);
        paramsValues.put("productId", productId);
        paramsValues.put("result", "true");
        paramsValues.put("gameContent", buildSimpleResult(0, "game receive pay success."));
        InnerTools.logPayEvent("paygamereceiveresult", paramsValues);
    }

    public static void savePayOrderId(String orderId) {
        // Unlike saveStringToSP, this makes no context or empty-value check, so the SDK must
        // already hold its application context.
        PrefUtils.putString(AresSDK.getInstance().getApplicationContext(), "pay_result_order", orderId);
    }

    public static void logChannelPayEvent(String orderId, String productId, String msg) {
        Map<String, String> paramsValues = new HashMap<>();
        paramsValues.put("orderId", orderId);
        paramsValues.put("productId", productId);
        // msg is passed as channelContent, so it must be empty or JSON object text for logPayEvent
        // to nest it.
        paramsValues.put("channelContent", msg);
        InnerTools.logPayEvent("paychannelcheckout", paramsValues);
    }

    public static void checkPayCallback(String orderId, DataCallback<String> callback) {
        ApiService.checkPayCallback(orderId, callback);
    }

    public static int getIdentifier(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name);
    }

    /**
     * 初始化
     *
     * @param context
     * @return
     */
    public static native boolean init(Context context);

    /**
     * 重置
     */
    public static native void reset();

    /**
     * 上传数据
     *
     * @param runInfo
     */
    public static void uploadInfo(String runInfo) {
        InfoUploader.upload(runInfo);
    }

    /**
     * Implemented in native code, like init, reset and encryptionData. The native library must be
     * loaded before any of them is called, or the JVM throws UnsatisfiedLinkError.
     */
    public static native void channelSubmit(int type);

    /**
     * 获取运行模式
     *
     * @return 是否为调试模式，true为开 false为关
     */
    public static boolean isDebugMode() {
        return SdkHelper.isDebugMode();
    }

    public static boolean isOfflineGame(Context context) {
        return SdkHelper.isOfflineGame(context);
    }

    /**
     * 判断当前游戏是否支持离线游戏
     *
     * @return true为支持 false为不支持
     */
    public static boolean isOfflineGame() {
        return isOfflineGame(AresSDK.getInstance().getApplicationContext());
    }

    /**
     * 获取开关是否打开
     *
     * @return true为开
     */
    public static boolean isOpen() {
        return SwitchManager.isOpen();
    }

    /**
     * static synchronized locks InnerTools.class, so concurrent calls run one at a time.
     */
    public static synchronized native String encryptionData(String data, int length, boolean encrypt);

    /**
     * 获取渠道ID
     *
     * @return 渠道ID
     */
    public static int getLogicChannel(Context context) {
        return SdkHelper.getLogicChannel(context);
    }

    /**
     * 获取渠道ID
     *
     * @return 渠道ID
     */
    public static String getLogicChannel(Context context, String sign) {
        return SdkHelper.getLogicChannel(context, sign);
    }

    /**
     * 获取游戏屏幕方向
     *
     * @return
     */
    public static String getGameOrientation() {
        return SdkHelper.getGameOrientation();
    }

    /**
     * 获取渠道配置信息
     *
     * @return
     */
    public static String getAssetConfigs(Context context, String metaData) {
        return SdkHelper.getAssetConfigs(context, metaData);
    }

    public static Map<String, String> getAssetPropConfig(Context context, String metaData) {
        return SdkHelper.getAssetPropConfig(context, metaData);
    }

    /**
     * 判断是否为App
     *
     * @return
     */
    public static boolean isApp() {
        return SdkHelper.isApp();
    }

    /**
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        return SdkHelper.isNetworkAvailable(AresSDK.getInstance().getApplicationContext());
    }

    /**
     * 获取自定义的参数
     *
     * @return
     */
    public static String getCustomParam() {
        return SdkHelper.getCustomParam();
    }


    /**
     * 获取用户游戏ID
     *
     * @return
     */
    public static Long getAresUserId() {
        return UserInfoStore.getAresUserId(AresSDK.getInstance().getApplication());
    }

    /**
     * 获取用户游戏昵称
     *
     * @return
     */
    public static String getAresUserName() {
        return UserInfoStore.getAresUserName(AresSDK.getInstance().getApplication());
    }


    /**
     * 获取独立sdk用户ID
     *
     * @return
     */
    public static Long getAppUserId() {
        return UserInfoStore.getAppUserId(AresSDK.getInstance().getApplication());
    }

    /**
     * 修正url
     *
     * @param url
     * @return
     */
    public static String fixUrl(String url) {
        return UrlFixer.fix(url);
    }

    /**
     * 获取渠道名称
     *
     * @return
     */
    public static String getChannelName() {
        return SdkHelper.getChannelName();
    }

    /**
     * 获取app名称
     *
     * @return
     */
    public static String getAppName() {
        return AppUtils.getAppName(AresSDK.getInstance().getApplication());
    }


    public static int getAppVersionCode() {
        // Returns 0 when the context or PackageManager is missing, the package info is null, or
        // the lookup throws NameNotFoundException; that exception is only printed.
        int version = 0;
        Context context = AresSDK.getInstance().getApplicationContext();
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    version = info == null ? 0 : info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }

    public static String getAppVersionName() {
        // Starts from "" and keeps it on every failure path, mirroring getAppVersionCode. A
        // successful lookup returns PackageInfo.versionName as is.
        String versionName = "";
        Context context = AresSDK.getInstance().getApplicationContext();
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    versionName = info == null ? "" : info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionName;
    }

    public static void proxyHttp(Request request) {
        // Queues the Volley request on the shared HttpClient instance; the request's own listeners
        // receive the response.
        HttpClient.getInstance().addRequest(request);
    }

    public static void launchedChannelMarket(String packageName, String marketPackage) {
        ChannelMarket.launch(packageName, marketPackage);
    }

    public static boolean contain(String[] array, String value) {
        boolean result = false;
        // A null or empty array gives false. Elements must be non-null because equals is called on
        // each one, while a null value simply matches nothing. For example, {"a","b"} with "b"
        // returns true after two comparisons.
        if (array != null && array.length != 0) {
            for (String item : array) {
                if (item.equals(value)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
