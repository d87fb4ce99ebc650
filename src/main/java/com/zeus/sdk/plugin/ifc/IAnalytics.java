/*
 * Contract for an analytics backend. It covers an init call, custom events with optional string
 * parameters and an int value, and account sign-in and sign-off. It also covers player level,
 * level start, finish and fail, and economy records for payments, bonuses, item use and purchases.
 * A final hook runs when the process is killed.
 */
package com.zeus.sdk.plugin.ifc;

import android.content.Context;

import java.util.Map;

public interface IAnalytics {
    void init();

    void onEvent(Context context, String event);

    void onEvent(Context context, String event, Map<String, String> params);

    void onEventValue(Context context, String event, Map<String, String> params, int value);

    void onAccountSignIn(String accountType, String accountId);

    void onAccountSignOff();

    void onPlayerLevel(int level);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level);

    void pay(double cash, double coin, int source);

    void pay(double cash, String item, int amount, double price, int source);

    void pay(double cash, String orderId, double price, int amount, String item);

    void bonus(double coin, int source);

    void bonus(String item, int amount, double price, int source);

    void use(String item, int amount, double price);

    void buy(String item, int amount, double price);

    void onKillProcess(Context context);

}
