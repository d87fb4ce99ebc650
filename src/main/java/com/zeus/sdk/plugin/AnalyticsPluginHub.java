/*
 * Keeps one process-wide hub, made on the first getInstance call. Its list holds the analytics
 * plugin once init has built it. Every other public method loops over that list and passes its
 * arguments on unchanged. So before init, or when no type-4 plugin is configured or it fails to
 * build, each call does nothing. The event methods also pass the application context, taken from
 * AresSDK at call time.
 */
package com.zeus.sdk.plugin;

import android.content.Context;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.plugin.ifc.IAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the analytics plugin (type 4), calls its init and forwards every analytics call to it.
 */
public class AnalyticsPluginHub {
    private static AnalyticsPluginHub instance;
    /**
     * Holds zero or one plugin: init clears the list before adding, so calling init again replaces
     * the plugin rather than adding a second one.
     */
    private List<IAnalytics> plugins = new ArrayList<>(1);

    public static AnalyticsPluginHub getInstance() {
        if (instance == null) {
            instance = new AnalyticsPluginHub();
        }
        return instance;
    }

    public void init() {
        plugins.clear();
        // PluginFactory answers null when the table has no type-4 entry or building fails. The
        // cast throws ClassCastException when the built class is not an IAnalytics.
        IAnalytics plugin = (IAnalytics) PluginFactory.getInstance().initPlugin(4);
        if (plugin != null) {
            // The plugin's own init runs before it joins the list, so no forwarded call reaches it
            // before it is initialized.
            plugin.init();
            plugins.add(plugin);
        }
    }

    /**
     * Read again on every event call rather than kept, so it reflects whatever AresSDK holds at
     * that moment.
     */
    private Context getContext() {
        return AresSDK.getInstance().getApplicationContext();
    }

    public void onPlayerLevel(int level) {
        for (IAnalytics plugin : plugins) {
            plugin.onPlayerLevel(level);
        }
    }

    public void startLevel(String level) {
        for (IAnalytics plugin : plugins) {
            plugin.startLevel(level);
        }
    }

    public void failLevel(String level) {
        for (IAnalytics plugin : plugins) {
            plugin.failLevel(level);
        }
    }

    public void finishLevel(String level) {
        for (IAnalytics plugin : plugins) {
            plugin.finishLevel(level);
        }
    }

    /**
     * The three pay overloads differ only in what they report: coin alone, an item with amount and
     * price, or a currency type with an order id.
     */
    public void pay(double cash, double coin, int source) {
        for (IAnalytics plugin : plugins) {
            plugin.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        for (IAnalytics plugin : plugins) {
            plugin.pay(cash, item, amount, price, source);
        }
    }

    public void pay(double cash, String currencyType, double coin, int source, String orderId) {
        for (IAnalytics plugin : plugins) {
            plugin.pay(cash, currencyType, coin, source, orderId);
        }
    }

    public void bonus(double coin, int source) {
        for (IAnalytics plugin : plugins) {
            plugin.bonus(coin, source);
        }
    }

    public void bonus(String item, int amount, double price, int source) {
        for (IAnalytics plugin : plugins) {
            plugin.bonus(item, amount, price, source);
        }
    }

    public void buy(String item, int amount, double price) {
        for (IAnalytics plugin : plugins) {
            plugin.buy(item, amount, price);
        }
    }

    public void use(String item, int amount, double price) {
        for (IAnalytics plugin : plugins) {
            plugin.use(item, amount, price);
        }
    }

    public void onAccountSignIn(String puid, String provider) {
        for (IAnalytics plugin : plugins) {
            plugin.onAccountSignIn(puid, provider);
        }
    }

    public void onAccountSignOff() {
        for (IAnalytics plugin : plugins) {
            plugin.onAccountSignOff();
        }
    }

    public void onEvent(String eventId) {
        for (IAnalytics plugin : plugins) {
            plugin.onEvent(getContext(), eventId);
        }
    }

    public void onEvent(String eventId, Map<String, String> attributes) {
        for (IAnalytics plugin : plugins) {
            plugin.onEvent(getContext(), eventId, attributes);
        }
    }

    public void onEventValue(String eventId, Map<String, String> attributes, int value) {
        for (IAnalytics plugin : plugins) {
            plugin.onEventValue(getContext(), eventId, attributes, value);
        }
    }

    public void onKillProcess(Context context) {
        for (IAnalytics plugin : plugins) {
            plugin.onKillProcess(context);
        }
    }

    /**
     * The game is exiting: the plugins save their data as on onKillProcess.
     */
    public void onExit(int code) {
        // Since no context is given here, the Application held by AresSDK is passed as the
        // context.
        onKillProcess(AresSDK.getInstance().getApplication());
    }
}
