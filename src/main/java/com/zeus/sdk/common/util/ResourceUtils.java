package com.zeus.sdk.common.util;

import android.content.Context;

/**
 * Looks up the app's resources by name, as "type/name".
 */
public class ResourceUtils {

    public static int getIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }
}
