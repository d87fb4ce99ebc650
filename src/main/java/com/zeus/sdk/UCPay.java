package com.zeus.sdk;

import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.InnerTools;

/**
 * UC channel pay plugin: hands the order to UCSDK.
 */
public class UCPay extends AresPayAdapter {

    private String[] supportedMethods = new String[]{"pay"};

    @Override
    public void pay(PayParams params) {
        UCSDK.getInstance().pay(params);
    }

    @Override
    public boolean isSupportMethod(String s) {
        return InnerTools.contain(supportedMethods, s);
    }
}
