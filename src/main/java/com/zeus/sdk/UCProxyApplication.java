/*
 * Registers the payment SDK's environment with the host Application when the proxy application is
 * created.
 */
package com.zeus.sdk;

import cn.uc.paysdk.SDKCore;

import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

/**
 * 渠道代理application实现
 */
public class UCProxyApplication extends ApplicationListenerAdapter {

    @Override
    public void onProxyCreate() {
        SDKCore.registerEnvironment(AresSDK.getInstance().getApplication());
    }

}
