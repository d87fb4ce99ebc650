// Stand-in for Umeng's game analytics agent (closed outside code): only the members hc3 calls; see README.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each call writes one log line, tag "Umeng": the call's name and its values (contexts left out),
 * e.g. "startLevel(level-3)", "bonus(100.0,2)".
 */
public class UMGameAgent {

    private static final String TAG = "Umeng";

    private static void log(String call, Object... values) {
        StringBuilder sb = new StringBuilder(call).append('(');
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(values[i]);
        }
        Log.i(TAG, sb.append(')').toString());
    }

    public static void init(Context context) {
        log("init", context.getPackageName());
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void startLevel(String level) {
        log("startLevel", level);
    }

    public static void failLevel(String level) {
        log("failLevel", level);
    }

    public static void finishLevel(String level) {
        log("finishLevel", level);
    }

    public static void pay(double cash, double coin, int source) {
        log("pay", cash, coin, source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        log("pay", cash, item, amount, price, source);
    }

    public static void exchange(double cash, String currencyType, double amount, int source, String orderId) {
        log("exchange", cash, currencyType, amount, source, orderId);
    }

    public static void bonus(double coin, int source) {
        log("bonus", coin, source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        log("bonus", item, amount, price, source);
    }

    public static void buy(String item, int amount, double price) {
        log("buy", item, amount, price);
    }

    public static void use(String item, int amount, double price) {
        log("use", item, amount, price);
    }

    public static void onProfileSignIn(String puid) {
        log("onProfileSignIn", puid);
    }

    public static void onProfileSignIn(String puid, String provider) {
        log("onProfileSignIn", puid, provider);
    }

    public static void onProfileSignOff() {
        log("onProfileSignOff");
    }

    public static void setPlayerLevel(int level) {
        log("setPlayerLevel", level);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        log("onEvent", eventId, attributes);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int duration) {
        log("onEventValue", eventId, attributes, duration);
    }

    public static void onKillProcess(Context context) {
        log("onKillProcess");
    }
}
