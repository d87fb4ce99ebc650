/*
 * Feeds three codes to GetRedeemCode in turn and waits for one game message per code before
 * sending the next, so the answers line up with the codes.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/** A known code gives its reward once; a used or empty code gives "code-msg". */
public class RedeemCodeTest extends GameTestBase {

    @Test
    public void knownCodeRedeemsOnceThenUsedAndEmptyCodesFail() {
        UnityPlayerActivity activity = startGame();
        String[] codes = {"HC3GIFT", "HC3GIFT", ""};
        for (int i = 0; i < codes.length; i++) {
            activity.GetRedeemCode(codes[i]);
            // After code i there should be i + 1 messages; this final copy lets the lambda read
            // the count.
            final int answers = i + 1;
            waitFor(() -> unityMessages().size() == answers);
        }
        assertEquals(Arrays.asList("GetRedeemCode(diamond:100)",
                "GetRedeemCodeErr(2-redemption code already used)",
                "GetRedeemCodeErr(1-unknown redemption code)"), unityMessages());
    }
}
