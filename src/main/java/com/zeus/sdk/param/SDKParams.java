package com.zeus.sdk.param;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings, read from ares_config.properties. A getter whose key is absent answers null,
 * 0 or false.
 */
public class SDKParams {
    private Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(configs.get(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(configs.get(key));
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }
}
