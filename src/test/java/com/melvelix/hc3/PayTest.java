/*
 * Drives the game's pay(price, key, name, desc) through the billing SDK and checks what reaches
 * the test server and the game. The server records posted JSON bodies by path, so each test waits
 * for the expected upload or game message and then compares the checkout, result and event
 * payloads. UCGameSdk.setPaidForTest switches the billing outcome from unpaid to paid, and the
 * server switch pay_estimate turns paying off.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.param.PayParams;

import org.junit.Test;

import java.util.Collections;

/** pay(price, key, name, desc) through UC's billing, with the server getting the uploads. */
public class PayTest extends GameTestBase {

    /**
     * Waits until an /api/event body with this name has arrived, then returns the data object of
     * the first such event.
     */
    private JSONObject event(String name) {
        waitFor(() -> server.received("/api/event").stream().anyMatch(e -> name.equals(e.getString("name"))));
        return server.received("/api/event").stream().filter(e -> name.equals(e.getString("name")))
                .findFirst().get().getJSONObject("data");
    }

    @Test
    public void unpaidGivesPayErrorAndUploadsCheckoutAndSignedResultOfOneOrder() {
        startGame().pay(6, "diam60", "60 diamonds", "a pile");
        // The server records a pay result only when its sign is md5(signData + appKey).
        waitFor(() -> unityMessages().contains("PayError(diam60)") && !server.received("/api/pay/result").isEmpty());
        // Both uploads describe one order: the result carries the checkout's orderId.
        JSONObject checkout = server.received("/api/pay/checkout").get(0);
        JSONObject result = server.received("/api/pay/result").get(0);
        String orderId = checkout.getString("orderId");
        // A generated order id is "hc3" followed by 32 lowercase hex digits.
        assertTrue(orderId, orderId.matches("hc3[0-9a-f]{32}"));
        assertEquals(orderId, result.getString("orderId"));
        assertFalse(result.getBooleanValue("isSucc"));
        // The integer price 6 reaches the channel event as the two-decimal string "6.00".
        assertEquals("6.00", event("paychannelcheckout").getJSONObject("channelContent").getString("order_amount"));
    }

    @Test
    public void paidGivesBuyDiamsAndTheGameReceiveEvent() {
        UCGameSdk.setPaidForTest(true);
        startGame().pay(6, "diam60", "60 diamonds", "a pile");
        waitFor(() -> unityMessages().contains("BuyDiams(diam60)"));
        JSONObject received = event("paygamereceiveresult");
        assertEquals(server.received("/api/pay/checkout").get(0).getString("orderId"), received.getString("orderId"));
        assertEquals("diam60", received.getString("productId"));
    }

    @Test
    public void paidAfterTheGameActivityIsRecreatedStillGetsBuyDiams() {
        startGame();
        // Tears down the first game activity so that the pay runs in a freshly built one.
        game.pause().stop().destroy();
        idle();
        UCGameSdk.setPaidForTest(true);
        startGame().pay(6, "diam60", "60 diamonds", "a pile");
        waitFor(() -> unityMessages().contains("BuyDiams(diam60)"));
    }

    @Test
    public void payEstimateOffDoesNothing() throws Exception {
        server.setSwitch("pay_estimate", false);
        startGame().pay(6, "diam60", "60 diamonds", "a pile");
        // There is nothing to wait for, so the looper is run 30 times with 10 ms sleeps, about 300
        // ms in all, before the test checks that no message or checkout appeared.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(Collections.emptyList(), unityMessages());
        assertTrue(server.received("/api/pay/checkout").isEmpty());
    }

    /** A game order id: kept as devOrderId beside a made one with the setting on, used as the order id with it off. */
    @Test
    public void gameOrderIdFollowsTheSdkOrderIdSetting() {
        UnityPlayerActivity activity = startGame();
        // Order matters: the "true" pass yields checkout 0 and the "false" pass yields checkout 1,
        // because each pass waits for the count to reach 1 and then 2.
        for (String use : new String[]{"true", "false"}) {
            ConfigReader.getSDKParams().put("ZEUS_USE_SDK_ORDER_ID", use);
            PayParams params = new PayParams();
            params.setOrderID("A-" + use);
            params.setPrice(6);
            params.setProductId("diam60");
            params.setProductName("60 diamonds");
            // Calls the platform's pay directly with a game order id, without going through the
            // activity's pay method.
            AresPlatform.getInstance().pay(activity, params);
            waitFor(() -> server.received("/api/pay/checkout").size() == (use.equals("true") ? 1 : 2));
        }
        JSONObject on = server.received("/api/pay/checkout").get(0);
        JSONObject off = server.received("/api/pay/checkout").get(1);
        assertEquals("A-true", on.getString("devOrderId"));
        assertTrue(on.getString("orderId").matches("hc3[0-9a-f]{32}"));
        assertEquals("A-false", off.getString("devOrderId"));
        assertEquals("A-false", off.getString("orderId"));
    }
}
