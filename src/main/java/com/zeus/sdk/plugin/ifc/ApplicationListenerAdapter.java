/*
 * No-op implementation of IApplicationListener: each proxy lifecycle callback has an empty body,
 * so a subclass overrides only the callbacks it needs and the rest stay silent.
 */
package com.zeus.sdk.plugin.ifc;

import android.content.Context;
import android.content.res.Configuration;

public class ApplicationListenerAdapter implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyCreate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyLowMemory() {

    }

    @Override
    public void onProxyTrimMemory(int level) {

    }
}
