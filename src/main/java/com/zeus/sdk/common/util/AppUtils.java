/*
 * Reads the app's label as the package manager shows it, converted to a string.
 */
package com.zeus.sdk.common.util;

import android.content.Context;

/**
 * Facts about the app itself.
 */
public class AppUtils {

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }
}
