package com.zeus.sdk.plugin;

import android.app.Activity;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.tools.LogUtils;

/**
 * Builds the plugin that the plugin table names for a type.
 */
public class PluginFactory {
    private static final String TAG = PluginFactory.class.getName();
    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Built with its (Activity) constructor and the SDK's current activity, else with its
     * no-argument one. Null when no plugin is configured or building it fails.
     */
    public Object initPlugin(int type) {
        String name = PluginManager.getInstance().getPluginName(type);
        if (name == null) {
            LogUtils.w(TAG, "no plugin of type " + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            try {
                return clazz.getConstructor(Activity.class).newInstance(AresSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return clazz.getConstructor().newInstance();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "init plugin failed:" + name, e);
            return null;
        }
    }
}
