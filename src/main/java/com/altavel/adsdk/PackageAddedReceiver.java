/*
 * Broadcast receiver that passes its context and intent unchanged to Act.function and does no
 * filtering itself.
 */
package com.altavel.adsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the PACKAGE_ADDED broadcast to Act.function.
 */
public class PackageAddedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Act.function(context, intent);
    }
}
