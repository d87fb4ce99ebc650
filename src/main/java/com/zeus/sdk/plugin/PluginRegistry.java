/*
 * Calling init builds the user plugin, then the pay plugin, each through its own singleton,
 * replacing whatever either one held before.
 */
package com.zeus.sdk.plugin;

/**
 * Builds the user and pay plugins.
 */
public class PluginRegistry {
    private static PluginRegistry instance;

    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public void init() {
        UserPlugin.getInstance().init();
        PayPlugin.getInstance().init();
    }
}
