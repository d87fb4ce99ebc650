/*
 * Implements IAnalytics by forwarding each call to Umeng's UMGameAgent, mostly one to one. init
 * must run before the tracking calls. It warns with a toast when the host SDK version is below a
 * minimum, switches Umeng to its game scenario, initialises UMGameAgent, and registers an activity
 * callback so pause and resume reach Umeng. The instance keeps no state; all calls go through
 * static agents and the AresSDK singleton.
 */
package com.zeus.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zeus.sdk.ActivityCallbackAdapter;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.plugin.ifc.IAnalytics;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.Map;

/**
 * <p>
 * 主要用于{@link IAnalytics}接口的实现
 */
public class UmengAnalytics implements IAnalytics {
    private static final String TAG = UmengAnalytics.class.getName();
    /**
     * Minimum value accepted from InnerTools.getAresSdkVersion; a lower reported version only
     * triggers a warning.
     */
    private static final int ARES_SDK_VERSION = 20304;

    /**
     * The activity argument is not stored; contexts are taken from AresSDK when needed.
     */
    public UmengAnalytics(Activity activity) {

    }

    @Override
    public void init() {
        LogUtils.d(TAG, "UmengAnalytics init. v1.1.0");
        checkAresSdkVersion();
        MobclickAgent.setScenarioType(AresSDK.getInstance().getApplication(),
                MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.init(AresSDK.getInstance().getContext());
        // Forwards the host activity's pause and resume to UMGameAgent, passing the SDK context
        // rather than an activity.
        AresSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                UMGameAgent.onPause(AresSDK.getInstance().getContext());
            }

            @Override
            public void onResume() {
                UMGameAgent.onResume(AresSDK.getInstance().getContext());
            }
        });
    }

    /**
     * Shows a short toast on the application context when the version is too old, but does not
     * stop init, which carries on with the Umeng setup either way.
     */
    private void checkAresSdkVersion() {
        int init_ares_sdk_version = InnerTools.getAresSdkVersion();
        if (init_ares_sdk_version < ARES_SDK_VERSION) {
            Toast.makeText(AresSDK.getInstance().getApplication(),
                    "zeus_sdk的版本过低，请联系我们更新.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void failLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, source);
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, source);
    }

    /**
     * This currency-typed overload is reported to Umeng as an exchange, with source and soptid
     * passed through unchanged.
     */
    @Override
    public void pay(double cash, String currencyType, double amount, int source, String soptid) {
        UMGameAgent.exchange(cash, currencyType, amount, source, soptid);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    /**
     * A null or empty provider selects the one-argument sign-in, so Umeng records the account
     * without a provider; otherwise both values are sent.
     */
    @Override
    public void onAccountSignIn(String puid, String provider) {
        if (TextUtils.isEmpty(provider)) {
            UMGameAgent.onProfileSignIn(puid);
        } else {
            UMGameAgent.onProfileSignIn(puid, provider);
        }

    }

    @Override
    public void onAccountSignOff() {
        UMGameAgent.onProfileSignOff();
    }

    @Override
    public void onPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        UMGameAgent.onEvent(context, eventId);
    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> attributes) {
        UMGameAgent.onEvent(context, eventId, attributes);
    }

    @Override
    public void onEventValue(Context context, String eventId, Map<String, String> attributes, int duration) {
        UMGameAgent.onEventValue(context, eventId, attributes, duration);
    }

    /**
     * Hands the caller's context to UMGameAgent before the process ends.
     */
    @Override
    public void onKillProcess(Context context) {
        UMGameAgent.onKillProcess(context);
    }


}
