/*
 * Keeps one process-wide holder whose IPay is built by PluginFactory when init runs. Until then,
 * or when the table has no type-2 entry or building fails, the field is null and both calls return
 * without doing anything.
 */
package com.zeus.sdk.plugin;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;

/**
 * The pay plugin (type 2). pay reaches a plugin that supports "pay"; checkPay reaches any plugin.
 */
public class PayPlugin {
    private static PayPlugin instance;
    private IPay payPlugin;

    public static PayPlugin getInstance() {
        if (instance == null) {
            instance = new PayPlugin();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
    }

    public void pay(PayParams params) {
        if (payPlugin != null && payPlugin.isSupportMethod("pay")) {
            payPlugin.pay(params);
        }
    }

    public void checkPay(AresPayListener listener) {
        if (payPlugin != null) {
            payPlugin.checkPay(listener);
        }
    }
}
