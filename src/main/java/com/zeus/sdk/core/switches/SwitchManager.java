package com.zeus.sdk.core.switches;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The online switches. Every switch is off until the online config has arrived.
 */
public class SwitchManager {
    private static Map<String, Boolean> switches = new HashMap<>();
    private static boolean loaded = false;

    public static void update(JSONObject data) {
        Map<String, Boolean> newSwitches = new HashMap<>();
        if (data != null) {
            for (String name : data.keySet()) {
                newSwitches.put(name, data.getBooleanValue(name));
            }
        }
        switches = newSwitches;
        loaded = true;
    }

    public static boolean isSwitchOn(String name) {
        return Boolean.TRUE.equals(switches.get(name));
    }

    /**
     * True once the online config has arrived.
     */
    public static boolean isOpen() {
        return loaded;
    }
}
