/*
 * Hooks the Ares SDK into the Android application lifecycle. Each override first runs the
 * framework's own handling, then forwards the same event to the AresSDK singleton.
 */
package com.zeus.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class AresApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes both this application and the base context, so the SDK can use the context before
        // onCreate runs.
        AresSDK.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AresSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AresSDK.getInstance().onCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AresSDK.getInstance().onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AresSDK.getInstance().onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AresSDK.getInstance().onTrimMemory(level);
    }
}
