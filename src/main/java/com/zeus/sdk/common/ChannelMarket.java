package com.zeus.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.tools.LogUtils;

/**
 * Opens the market page of a package, in one market app when one is named.
 */
public class ChannelMarket {
    private static final String TAG = ChannelMarket.class.getName();

    public static void launch(String packageName, String marketPackage) {
        Context context = AresSDK.getInstance().getContext();
        if (context == null) {
            context = AresSDK.getInstance().getApplicationContext();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Empty or null leaves the choice of market app to the system.
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        // Needed because the context may be the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Covers the case where no app handles the intent, e.g. a named market that is not
            // installed; the failure is only logged.
            LogUtils.e(TAG, "launch market failed:" + e);
        }
    }
}
