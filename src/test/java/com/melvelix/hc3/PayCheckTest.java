package com.melvelix.hc3;

import com.zeus.sdk.AresPayAdapter;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.core.ConfigReader;

import org.junit.Test;

/** The checkPay listener registered in onCreate reaches the pay plugin; code 10 sends BuyDiams. */
public class PayCheckTest extends GameTestBase {

    /** A pay plugin whose check finds a paid order. */
    public static class PaidCheckPay extends AresPayAdapter {
        @Override
        public void checkPay(AresPayListener listener) {
            listener.onResult(10, "paid");
        }
    }

    @Test
    public void checkPayReachesThePayPluginAndCode10SendsBuyDiams() {
        ConfigReader.getSDKParams().put("ZEUS_PLUGIN_PAY", PaidCheckPay.class.getName());
        startGame();
        // No pay() has run, so TempPayKey is still "".
        waitFor(() -> unityMessages().contains("BuyDiams()"));
    }
}
