package com.zeus.sdk.core.user;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.sdk.common.PrefUtils;

/**
 * The player's SDK account, kept in the SDK's preferences.
 */
public class UserInfoStore {

    private static Long getLong(Context context, String key) {
        String value = PrefUtils.getString(context, key);
        return TextUtils.isEmpty(value) ? null : Long.valueOf(value);
    }

    public static Long getAresUserId(Context context) {
        return getLong(context, "ares_user_id");
    }

    public static Long getAppUserId(Context context) {
        return getLong(context, "app_user_id");
    }

    public static String getAresUserName(Context context) {
        return PrefUtils.getString(context, "ares_user_name");
    }

    public static boolean isPayUser(Context context) {
        return "true".equals(PrefUtils.getString(context, "pay_user"));
    }

    /**
     * Called after a successful payment: the player is a paying user from now on.
     */
    public static void refresh(Context context) {
        PrefUtils.putString(context, "pay_user", "true");
    }
}
