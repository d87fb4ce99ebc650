/*
 * Provides a do-nothing IPay: pay and checkPay ignore their input and never call back, and
 * isSupportMethod reports false for every method.
 */
package com.zeus.sdk;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;

/**
 * <p>
 * 支付的空实现，不需要的渠道可不实现，调用{@link IPay#isSupportMethod(String)} 判断该渠道是否支持支付.
 */

public class AresPayAdapter implements IPay {

    @Override
    public void pay(PayParams payParams) {
    }

    @Override
    public void checkPay(AresPayListener callback) {

    }

    @Override
    public boolean isSupportMethod(String payMethod) {
        return false;
    }
}
