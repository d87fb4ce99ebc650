/*
 * Lazily created singleton that wraps UCGameSdk for startup, payment and exit. UCUser calls
 * onActivityCreate, which parses the game id and orientation and installs activity callbacks.
 * onStart registers mEventReceiver and starts the SDK until the receiver reports success, and
 * onDestroy unregisters it. pay calls realPay only once mInited is true. realPay saves the order
 * id, product id and callback JSON in fields that the receiver's pay handlers read when they
 * report to AresSDK and log the result.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;

import com.alibaba.fastjson.JSON;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Uc sdk
 */
public class UCSDK {

    private static final String TAG = UCSDK.class.getName();

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UCSDK sInstance;

    /**
     * Handed to InnerTools.checkSdkVersion at the start of initSDK.
     */
    private static final int ARES_SDK_VERSION = 20311;

    private int mGameId;
    private UCOrientation mOrientation;
    /**
     * Filled in by initSDK from the application label, and stays null if the package lookup fails.
     * realPay sends it as app_name.
     */
    private static String mAppName;
    /**
     * Set by the receiver's init handlers and cleared in onDestroy. onStart and pay read it to
     * decide whether to start the SDK.
     */
    private volatile boolean mInited = false;
    /**
     * These three fields hold the most recent realPay. The receiver reports any later pay result
     * against them, so a second payment overwrites what the first one saved.
     */
    private String mJson;
    private String mOrderId;
    private String mProductId;

    private SDKEventReceiver mEventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            mInited = true;
            AresSDK.getInstance().onResult(1, "init success");
        }

        @Subscribe(event = 2)
        private void onInitFailed() {
            mInited = false;
            AresSDK.getInstance().onResult(2, "init fail");
        }

        @Subscribe(event = 7)
        private void onPaySucc(Bundle bundle) {
            // The bundle only goes to the log. AresSDK receives the callback JSON saved by
            // realPay, or an empty string if none was saved.
            bundle.putString("result", "00");
            LogUtils.i(TAG, "pay success:" + bundle);
            AresSDK.getInstance().onResult(10, mJson == null ? "" : mJson);
            logPayResultEvent(mOrderId, mProductId, true, 0, mJson);
        }

        @Subscribe(event = 8)
        private void onPayFailed(String message) {
            LogUtils.e(TAG, "Pay failed:" + message);
            AresSDK.getInstance().onResult(11, message);
            // The failure is logged with result code -1 and the SDK's message.
            logPayResultEvent(mOrderId, mProductId, false, -1, message);
        }

        @Subscribe(event = 15)
        private void onExit(String message) {
            // Runs on the main thread: finishes the current Activity, runs AresSDK.onDestroy and
            // then ends the process with System.exit(0).
            AresSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AresSDK.getInstance().getContext().finish();
                    AresSDK.getInstance().onDestroy();
                    System.exit(0);
                }
            });
        }
    };

    private UCSDK() {
    }

    public static UCSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UCSDK();
        }
        return sInstance;
    }

    public void onActivityCreate(Activity context, SDKParams params) {
        AresSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onStart() {
                // Every start before the init success event runs initSDK again.
                if (!mInited) {
                    initSDK();
                }
            }

            @Override
            public void onDestroy() {
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(
                        mEventReceiver);
                // The next activity's onStart registers the receiver and initialises again.
                mInited = false;
            }
        });

        // Params are parsed here, when the Activity is created. Game id and orientation are
        // therefore set before a later onStart callback calls initSDK.
        parseSDKParams(context, params);
    }

    private void parseSDKParams(Activity context, SDKParams params) {
        mGameId = params.getInt("UC_GAMEID");
        String orn = params.getString("GAME_ORIENTATION");
        // Only "landscape", in any letter case, selects landscape. Any other value, including
        // null, gives portrait.
        if ("landscape".equalsIgnoreCase(orn)) {
            mOrientation = UCOrientation.LANDSCAPE;
        } else {
            mOrientation = UCOrientation.PORTRAIT;
        }
    }

    private void initSDK() {
        LogUtils.i(TAG, "init UCSingleSDK. version >> v2.2.0");

        InnerTools.checkSdkVersion(ARES_SDK_VERSION);

        mAppName = getApplicationName(AresSDK.getInstance().getApplication());
        // The receiver is registered before initUC so that the init events reach it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(mEventReceiver);
        initUC();
    }

    private void initUC() {
        LogUtils.d(TAG, "initUC >>>>");
        LogUtils.d(TAG, "uc_gameid=" + mGameId);
        LogUtils.d(TAG, "orientation=" + mOrientation);

        try {
            GameParamInfo gpi = new GameParamInfo();
            gpi.setGameId(mGameId);
            gpi.setOrientation(mOrientation);
            // 生成SDKParams对象
            cn.uc.gamesdk.param.SDKParams sdkParams = new cn.uc.gamesdk.param.SDKParams();
            sdkParams.put("gameParams", gpi);
            UCGameSdk.defaultSdk().initSdk(
                    AresSDK.getInstance().getContext(), sdkParams);
        } catch (Exception e) {
            // A synchronous exception is reported with the same result code that the init-failed
            // handler uses.
            LogUtils.e(TAG, "Exception", e);
            AresSDK.getInstance().onResult(2,
                    "Init failed:" + e.getMessage());
        }
    }

    public void pay(PayParams data) {
        // If the SDK is not ready, this request only restarts initUC and is not kept. The caller
        // has to pay again after init succeeds.
        if (mInited) {
            realPay(data);
        } else {
            initUC();
        }
    }

    private void realPay(PayParams data) {
        LogUtils.d(TAG, "start pay >>>");
        cn.uc.gamesdk.param.SDKParams sdkParams = new cn.uc.gamesdk.param.SDKParams();
        sdkParams.put("app_name", mAppName);
        sdkParams.put("product_name", data.getProductName());
        // Appends ".00" to the price's string form, so a price that prints as 6 is sent as 6.00.
        sdkParams.put("order_amount", data.getPrice() + ".00");
        sdkParams.put("notify_url", InnerTools.getNotifyUrl());
        sdkParams.put("attach_info", data.getExtraMessage());
        sdkParams.put("cp_order_id", data.getOrderID());
        // Saved before the pay call, so the receiver's handlers can see them when the result
        // arrives.
        mJson = InnerTools.getCallbackParams(data);
        mOrderId = data.getOrderID();
        mProductId = data.getProductId();
        // The checkout event records the request params as JSON before the SDK is called.
        logChannelPayEvent(data.getOrderID(), data.getProductId(),
                JSON.toJSONString(sdkParams));
        try {
            UCGameSdk.defaultSdk().pay(AresSDK.getInstance().getContext(),
                    sdkParams);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "pay params error:" + e.getMessage());
            AresSDK.getInstance().onResult(11,
                    e.getMessage());
            logPayResultEvent(mOrderId, mProductId, false, -1, "pay params error");
        } catch (AliNotInitException e) {
            LogUtils.e(TAG, "uc sdk not init:" + e.getMessage());
            AresSDK.getInstance().onResult(11,
                    e.getMessage());
            logPayResultEvent(mOrderId, mProductId, false, -1, "uc sdk not init");
        } catch (AliLackActivityException e) {
            LogUtils.e(TAG, "activity is null:" + e.getMessage());
            AresSDK.getInstance().onResult(11,
                    e.getMessage());
            logPayResultEvent(mOrderId, mProductId, false, -1, "activity is null");
        }

    }

    public void exit() {
        try {
            // The exit call passes a null second argument. An exception is only printed.
            UCGameSdk.defaultSdk().exit(AresSDK.getInstance().getContext(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the application label, or null if the package cannot be found.
     */
    private String getApplicationName(Application context) {
        String applicationName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "NameNotFoundException");
        }
        return applicationName;
    }

    /**
     * The third argument is stored as channelContent. realPay passes the JSON of the request
     * params there.
     */
    public static void logChannelPayEvent(String orderId, String productId, String channelOrderId) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("orderId", orderId);
        eventMap.put("productId", productId);
        eventMap.put("channelContent", channelOrderId);
        InnerTools.logPayEvent("paychannelcheckout", eventMap);
    }

    public static void logPayResultEvent(String orderId, String productId, boolean result,
                                  int resultCode, String resultMsg) {
        payResultEvent("paychannelresult", orderId, productId, result, resultCode, resultMsg);
    }

    public static void payResultEvent(String eventId, String orderId, String productId,
                               boolean result, int resultCode, String resultMsg){
        // The result is stored as "true" or "false". channelContent holds
        // InnerTools.buildSimpleResult of the code and message.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("orderId", orderId);
        eventMap.put("productId", productId);
        eventMap.put("result", "" + result);
        eventMap.put("channelContent", InnerTools.buildSimpleResult(resultCode, resultMsg));
        InnerTools.logPayEvent(eventId, eventMap);
    }

}
