/*
 * Payment plugin contract: start a payment from PayParams, or run a payment check that reports to
 * an AresPayListener.
 */
package com.zeus.sdk.plugin.ifc;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;

/**
 * 支付接口
 */
public interface IPay extends IPlugin {
    void pay(PayParams params);

    void checkPay(AresPayListener listener);
}
