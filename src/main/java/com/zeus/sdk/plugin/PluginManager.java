package com.zeus.sdk.plugin;

import android.text.TextUtils;

import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.param.SDKParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin table from the settings: which class is the user (1), pay (2), ad (3) and analytics (4)
 * plugin.
 */
public class PluginManager {
    private static PluginManager instance;
    private Map<Integer, String> plugins;

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void init() {
        SDKParams params = ConfigReader.getSDKParams();
        Map<Integer, String> table = new HashMap<>(4);
        String[] keys = {"ZEUS_PLUGIN_USER", "ZEUS_PLUGIN_PAY", "ZEUS_PLUGIN_AD", "ZEUS_PLUGIN_ANALYTICS"};
        for (int i = 0; i < keys.length; i++) {
            String name = params.getString(keys[i]);
            if (!TextUtils.isEmpty(name)) {
                table.put(i + 1, name);
            }
        }
        plugins = table;
    }

    /**
     * The class name of the plugin of this type, or null when none is configured.
     */
    public String getPluginName(int type) {
        if (plugins == null) {
            init();
        }
        return plugins.get(type);
    }
}
