/*
 * Gives the game one entry point for init, login, logout, pay, exit and account actions, and
 * forwards each call to the user or pay plugin, mostly by posting it to the main thread through
 * AresSDK. Results come back through the inner AresSDKListener, which init registers with AresSDK.
 * It turns raw SDK codes into AresInitListener callbacks, pay-result reports and legacy
 * pay-listener calls. The singleton shares state between these paths: pay stores the last order
 * ID, which is read when a pay result is reported, and onSwitchAccount sets a flag that decides
 * how the next auth result is delivered. Until init attaches the game callback, results are only
 * logged as warnings.
 */
package com.zeus.sdk.base;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.core.SdkBootstrap;
import com.zeus.sdk.core.report.event.AnalyticsEvent;
import com.zeus.sdk.core.report.event.EventDispatcher;
import com.zeus.sdk.core.report.model.PayCheckoutRequest;
import com.zeus.sdk.core.report.model.PayResultRequest;
import com.zeus.sdk.core.report.upload.PayCheckoutUploader;
import com.zeus.sdk.core.report.upload.PayResultUploader;
import com.zeus.sdk.core.report.upload.RequestSigner;
import com.zeus.sdk.core.user.UserInfoStore;
import com.zeus.sdk.support.ApiCallRecorder;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.support.exit.GameExitHandler;
import com.zeus.sdk.support.util.OrderIdGenerator;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.plugin.AnalyticsPluginHub;
import com.zeus.sdk.plugin.PayPlugin;
import com.zeus.sdk.plugin.UserPlugin;
import com.zeus.sdk.plugin.ifc.IAresSDKListener;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

public class AresPlatform {
    /**
     * Created lazily by getInstance; the constructor is private, so every caller shares this one
     * object.
     */
    private static AresPlatform instance;
    private static final String logTag = AresPlatform.class.getName();
    /**
     * Created only at the end of an init that throws nothing; before that, exitSDK skips this
     * fallback branch.
     */
    private GameExitHandler gameExitHandler;
    /**
     * Set true only when onResult receives code 1, and set false on init's exception path.
     */
    private boolean initialized = false;
    /**
     * Set by onSwitchAccount and cleared after the next onAuthResult runs, so it marks that the
     * next auth result belongs to an account switch rather than a plain login.
     */
    private boolean switchingAccount = false;
    /**
     * Starts with no callback; init attaches the game's AresInitListener before registering this
     * listener with AresSDK.
     */
    private AresSDKListener sdkListener = new AresSDKListener();
    private AresExitListener exitListener;
    /**
     * Legacy pay listener: it gets 37 as soon as pay is started, and later every raw code that
     * reaches onResult.
     */
    private AresPayListener payListener;
    private AresOnEventListener eventListener;
    /**
     * Order ID of the most recent pay call; reportPayResult reads it when a result arrives, so the
     * report carries whichever pay ran last.
     */
    private String orderId;


    /**
     * The null check is repeated inside the lock so that two threads that both saw null create
     * only one instance.
     */
    public static AresPlatform getInstance() {
        if (instance == null) {
            synchronized (AresPlatform.class) {
                if (instance == null) {
                    instance = new AresPlatform();
                }
            }
        }
        return instance;
    }

    private AresPlatform() {
    }

    /**
     * Only one event listener is kept; a new one replaces the old, and null turns event delivery
     * off.
     */
    public void setAresOnEventListener(AresOnEventListener listener) {
        eventListener = listener;
    }

    @Deprecated
    public void setExitListener(AresExitListener listener) {
        this.exitListener = listener;
    }

    @Deprecated
    public void setPayListener(AresPayListener listener) {
        this.payListener = listener;
    }

    /**
     * Same as exitSDK(null): with no channel exit and no exit handler, no game-side exit path
     * runs, though exitListener and the event listener are still notified.
     */
    public void exitSDK() {
        exitSDK(null);
    }

    /**
     * Exactly one exit path runs, in this priority: channel exit, then gameExitHandler, then listener.
     * exitListener, the event listener and analytics are notified after it every time.
     */
    @Deprecated
    public void exitSDK(final AresExitListener listener) {
        LogUtils.d(logTag, "Exit SDK");
        // All work is posted to the main thread, so exitSDK returns before any exit path or
        // listener has run.
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if (UserPlugin.getInstance().isSupportMethod("exit")) {
                    UserPlugin.getInstance().exit();
                } else if (AresPlatform.this.gameExitHandler != null) {
                    AresPlatform.this.gameExitHandler.handleExit(AresSDK.getInstance().getContext());
                } else if (listener != null) {
                    listener.onGameExit();
                }

                if (exitListener != null) {
                    exitListener.onGameExit();
                }

                if (eventListener != null) {
                    eventListener.onEvent(AresOnEventListener.EVENT_GAME_EXIT, "call game exit.");
                }

                // Analytics gets onExit(0) on every exit, whichever exit branch ran.
                AnalyticsPluginHub.getInstance().onExit(0);
            }
        });
    }

    public void init(Activity activity, AresInitListener initListener) {
        LogUtils.i(logTag, "Ares init >>>>> v2.5.0");
        LogUtils.d(logTag, "ARES_SDK_VERSION_CODE=20500");
        // The listener is required up front because init failures are reported through it, both
        // here and later from AresSDKListener.
        if (initListener == null) {
            throw new NullPointerException("AresInitListener must be not null.");
        }
        try {
            // The callback is attached before the listener is registered and AresSDK.init is
            // called, so any result delivered to sdkListener after registration already has a
            // target.
            this.sdkListener.setCallback(initListener);
            AresSDK.getInstance().setSDKListener(this.sdkListener);
            AresSDK.getInstance().init(activity);
            SdkBootstrap.init();
            // Reached only if every earlier step succeeded; an exception skips it and leaves the
            // exit handler null.
            this.gameExitHandler = new GameExitHandler();
        } catch (Exception e) {
            LogUtils.e(logTag, "init failed. Exit game", e);
            this.initialized = false;
            // Failure is reported here with code 2 and the exception message. Success is not
            // reported here; it is reported only when sdkListener.onResult receives code 1.
            initListener.onInitResult(2, e.getMessage());
        }

        // The warning toasts are shown whether or not initialization threw. The test-environment
        // check comes first, so at most one toast appears.
        if (ConfigReader.isTestEnvironment()) {
            Toast.makeText(activity, "请注意当前连接的是测试环境，请不要发布", Toast.LENGTH_SHORT).show();
        } else if (ConfigReader.isDebugMode()) {
            Toast.makeText(activity, "调试模式，仅作测试，请不要发布", Toast.LENGTH_SHORT).show();
        }
    }

    public void login(Activity activity) {
        // The activity is stored as the SDK context before login is posted. The outcome arrives
        // later through onAuthResult, or through onResult code 5.
        AresSDK.getInstance().setContext(activity);
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                UserPlugin.getInstance().login();
            }
        });
    }

    public void logout() {
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // Channels without their own logout skip the plugin, and AresSDK.onLogout is
                // called directly instead.
                if (UserPlugin.getInstance().isSupportMethod("logout")) {
                    LogUtils.d(logTag, "call channel's logout.");
                    UserPlugin.getInstance().logout();
                } else {
                    AresSDK.getInstance().onLogout();
                }
            }
        });
    }

    /**
     * Lets other code forward an event to the game's event listener; nothing happens when none is
     * set.
     */
    public void onEvent(final int eventId, final String msg) {
        if (this.eventListener != null) {
            this.eventListener.onEvent(eventId, msg);
        }
    }

    public void pay(Activity activity, final PayParams payParams) {
        AresSDK.getInstance().setContext(activity);
        String devOrderId;
        // Traced: with SDK order IDs on and the game passing G1, G1 becomes devOrderId and a
        // generated ID replaces orderID. With them off and G1 passed, G1 stays as orderID and is
        // also copied to devOrderId. With them off and nothing passed, a generated ID is used and
        // devOrderId is left unset.
        if (ConfigReader.useSdkOrderId()) {
            devOrderId = payParams.getOrderID();
            if (!TextUtils.isEmpty(devOrderId)) {
                payParams.setDevOrderId(devOrderId);
            }
            this.orderId = OrderIdGenerator.generate(ConfigReader.getOrderIdPrefix(), ConfigReader.getOrderIdSuffix());
            payParams.setOrderID(this.orderId);
        } else {
            this.orderId = payParams.getOrderID();
            if (TextUtils.isEmpty(this.orderId)) {
                this.orderId = OrderIdGenerator.generate(ConfigReader.getOrderIdPrefix(), ConfigReader.getOrderIdSuffix());
                payParams.setOrderID(this.orderId);
            } else {
                payParams.setDevOrderId(this.orderId);
            }
        }

        // An empty extra message is replaced by the literal text extra before the params are
        // logged and uploaded.
        if (TextUtils.isEmpty(payParams.getExtraMessage())) {
            payParams.setExtraMessage("extra");
        }

        LogUtils.d(logTag, "Pay:" + JSON.toJSONString(payParams));
        // The checkout upload and the analytics event happen on the calling thread before the
        // plugin pay is posted, so both are sent even if the channel pay later fails.
        PayCheckoutUploader.getInstance().upload(activity, PayCheckoutRequest.from(payParams));

        //Call 事件
        AnalyticsEvent payEvent = new AnalyticsEvent("payzeuscheckout");
        JSONObject payRequestJson = (JSONObject) JSON.toJSON(payParams);
        // Puts the final order ID under the key orderId, next to the serialized params.
        payRequestJson.put("orderId", payParams.getOrderID());
        payEvent.setData(payRequestJson);
        EventDispatcher.getInstance().dispatch(activity, payEvent);

        AresSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                PayPlugin.getInstance().pay(payParams);
                if (payListener != null) {
                    // Code 37 tells the legacy listener only that pay was started; the actual
                    // outcome arrives later through onResult.
                    payListener.onResult(37, "call pay.");
                }
                if (eventListener != null) {
                    eventListener.onEvent(AresOnEventListener.EVENT_PAY, "call pay.");
                }
            }
        });
    }

    public void showAccountCenter() {
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // Does nothing on channels whose user plugin lacks an account center.
                if (UserPlugin.getInstance().isSupportMethod("showAccountCenter")) {
                    UserPlugin.getInstance().showAccountCenter();
                }
            }
        });
    }

    public void checkPay(final AresPayListener listener) {
        // The call is recorded before the check is posted; the listener goes straight to the pay
        // plugin, which delivers the result.
        ApiCallRecorder.getInstance().record("checkPay");
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                PayPlugin.getInstance().checkPay(listener);
            }
        });
    }

    public void submitExtraData(final UserExtraData extraData) {
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // String.valueOf lets the log line handle a null extraData; the value is then
                // passed on to the user plugin unchanged.
                LogUtils.d(logTag, "submitExtraData:" + String.valueOf(extraData));
                UserPlugin.getInstance().submitExtraData(extraData);
            }
        });
    }

    /**
     * 报告支付结果，在支付成功、支付失败、支付取消时
     */
    private void reportPayResult(boolean isSucc, String result) {
        // Built from the channel name, the last stored order ID, the success flag and the result
        // text. The signature is computed from the request's own sign data and key, and set before
        // upload.
        PayResultRequest analyticsReq = new PayResultRequest(InnerTools.getChannelName(), this.orderId, isSucc, result);
        PayResultUploader uploader = PayResultUploader.getInstance();
        analyticsReq.setSign(RequestSigner.sign(analyticsReq.getSignData(), analyticsReq.getSignKey()));
        // No callback is passed to upload, so the upload outcome never changes the pay result sent
        // to the game.
        uploader.upload(AresSDK.getInstance().getApplicationContext(), analyticsReq, null);

        //Call 事件
        AnalyticsEvent payResultEvent = new AnalyticsEvent("payzeusresult");
        // The same signed request data is reused as the payload of the payzeusresult analytics
        // event.
        payResultEvent.setData(analyticsReq.toJson());
        EventDispatcher.getInstance().dispatch(AresSDK.getInstance().getApplicationContext(), payResultEvent);
    }

    /**
     * Adapts the SDK's raw callbacks to the game's AresInitListener. Every call into the game
     * callback is posted to the main thread, and a missing callback is logged as a warning rather
     * than thrown.
     */
    private class AresSDKListener implements IAresSDKListener {

        private AresInitListener callback;

        public AresSDKListener() {
        }

        public AresSDKListener(AresInitListener callback) {
            this.callback = callback;
        }

        @Override
        public void onAuthResult(final AresToken token) {
            // switchingAccount is read when this runnable runs, not when onAuthResult is called.
            AresSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (switchingAccount) {
                        // After a switch, success goes to onSwitchAccount and failure is only
                        // logged, so the game gets no login result for a failed switch.
                        if (token.isSuc()) {
                            if (callback != null) {
                                callback.onSwitchAccount(token);
                            } else {
                                LogUtils.w(logTag, "mCallback is null on onSwitchAccount");
                            }
                        } else {
                            LogUtils.e(logTag, "switch account auth failed.");
                        }
                    } else {
                        // For a plain login, the event listener hears about a success before the
                        // callback gets code 4; a failure gives code 5 with a null token.
                        if (token.isSuc()) {
                            //登录成功回调
                            if (eventListener != null) {
                                eventListener.onEvent(AresOnEventListener.EVENT_LOGIN_SUCCESS, "login success.");
                            }
                            if (callback != null) {
                                callback.onLoginResult(4, token);
                            } else {
                                LogUtils.w(logTag, "mCallback is null on onAuthResult");
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoginResult(5, null);
                            } else {
                                LogUtils.w(logTag, "mCallback is null on onAuthResult");
                            }
                        }
                    }
                    // Cleared whatever the outcome, so only the first auth result after a switch
                    // is treated as a switch.
                    switchingAccount = false;
                }
            });
        }

        @Override
        public void onLoginResult(String result) {
            LogUtils.d(logTag, "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
            LogUtils.d(logTag, result);
        }

        @Override
        public void onLogout() {
            AresSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLogout();
                    } else {
                        LogUtils.w(logTag, "mCallback is null on onLogout");
                    }
                }
            });
        }

        @Override
        public void onResult(final int code, final String msg) {
            // Code mapping: 1 and 2 go to onInitResult; 10, 11, 33, 34 and 35 go to onPayResult; 5
            // goes to onLoginResult with a null token. Any other code reaches only the pay
            // listener.
            LogUtils.d(logTag, "onResult.code:" + code + ";msg:" + msg);
            AresSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    switch (code) {
                        case 1:
                            // The flag is set before the game is told, so code running inside
                            // onInitResult already sees it as true.
                            initialized = true;
                            if (callback != null) {
                                callback.onInitResult(1, msg);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            break;
                        case 2:
                            if (callback != null) {
                                callback.onInitResult(2, msg);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            break;
                        case 10:
                            // On success the result is reported and user info refreshed, both
                            // before the game callback runs.
                            reportPayResult(true, msg);
                            UserInfoStore.refresh(AresSDK.getInstance().getApplicationContext());
                            if (callback != null) {
                                callback.onPayResult(10, msg);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            break;
                        case 11:
                            reportPayResult(false, msg);
                            if (callback != null) {
                                callback.onPayResult(11, msg);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            break;
                        case 34:
                            if (callback != null) {
                                callback.onPayResult(34, msg);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            // For 34 the game is told before the result is reported, the reverse
                            // of the order for 10, 11 and 33.
                            reportPayResult(false, msg);
                            break;
                        case 33:
                            // The cancel report uses the fixed text User cancel. in place of msg,
                            // while the game still receives msg.
                            reportPayResult(false, "User cancel.");
                            if (callback != null) {
                                callback.onPayResult(33, msg);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            break;
                        case 35:
                            // Code 35 goes only to the game; no pay-result report or analytics
                            // event is sent.
                            if (callback != null) {
                                callback.onPayResult(35, msg);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            break;
                        case 5:
                            if (callback != null) {
                                callback.onLoginResult(5, null);
                            } else {
                                LogUtils.w(logTag, "mCallback is null,code=" + code);
                            }
                            break;
                    }

                    // The legacy pay listener gets every code after the switch, including init and
                    // login codes.
                    if (payListener != null) {
                        payListener.onResult(code, msg);
                    }
                }
            });
        }

        @Override
        public void onSwitchAccount(String result) {
            LogUtils.d(logTag, "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
            LogUtils.d(logTag, result);
            // The flag is set at once on the calling thread, and then the game is told the old
            // account logged out. The next onAuthResult is then delivered as onSwitchAccount
            // instead of onLoginResult.
            switchingAccount = true;
            AresSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLogout();
                    } else {
                        LogUtils.w(logTag, "mCallback is null on onSwitchAccount");
                    }
                }
            });
        }

        /**
         * Called by init; replacing it sends all later results to the new callback.
         */
        public void setCallback(AresInitListener callback) {
            this.callback = callback;
        }
    }

}
