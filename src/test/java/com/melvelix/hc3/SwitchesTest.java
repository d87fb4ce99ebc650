/*
 * Asks the four switch questions in a fixed order and compares the game messages in that order, so
 * the expected lists follow askAll.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;


import org.junit.Test;

import java.util.Arrays;

/** The switch questions answer from the server's online config. */
public class SwitchesTest extends GameTestBase {

    private void askAll() {
        UnityPlayerActivity activity = startGame();
        activity.CheckQQQun();
        activity.IsCanPay();
        activity.SwitchAboutUs();
        activity.IsShowComment();
    }

    @Test
    public void switchesOnShowQQGroupAboutUsAndComment() {
        askAll();
        // An allowed pay sends no message, so the four questions give three answers.
        assertEquals(Arrays.asList("ShowQQQun()", "OpenAboutUs()", "ShowComment()"), unityMessages());
    }

    @Test
    public void switchesOffHideQQGroupAndCommentAndClosePay() {
        for (String name : new String[]{"qqgroup", "pay_estimate", "kefu", "showMarket"}) {
            server.setSwitch(name, false);
        }
        askAll();
        // Here the about-us question is the silent one, while the closed pay answers PayClose.
        assertEquals(Arrays.asList("HideQQQun()", "PayClose()", "HideComment()"), unityMessages());
    }
}
