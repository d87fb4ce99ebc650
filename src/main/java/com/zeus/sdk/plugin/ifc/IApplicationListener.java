/*
 * Callbacks matching the Application lifecycle hooks for attach, create, configuration change,
 * terminate and memory pressure; ApplicationListenerAdapter implements them all as no-ops.
 */
package com.zeus.sdk.plugin.ifc;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();

    void onProxyLowMemory();

    void onProxyTrimMemory(int level);
}
