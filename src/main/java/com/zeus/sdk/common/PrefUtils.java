/*
 * Reads and writes strings in the private preferences file "ares_sdk". writePref and readPref are
 * aliases of putString and getString.
 */
package com.zeus.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values kept in one SharedPreferences file.
 */
public class PrefUtils {
    private static final String PREF_NAME = "ares_sdk";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; a read right after still sees the new value in
        // memory.
        getPref(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key answers null.
        return getPref(context).getString(key, null);
    }

    public static void writePref(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String readPref(Context context, String key) {
        return getString(context, key);
    }

    public static void removePref(Context context, String key) {
        // Removing a missing key does nothing.
        getPref(context).edit().remove(key).apply();
    }
}
