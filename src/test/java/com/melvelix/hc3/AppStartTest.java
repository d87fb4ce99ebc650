/*
 * Checks that application startup alone registers the application with AresSDK and SDKCore and
 * gives UMConfigure its app key and channel. It then checks that startGame attaches the Unity
 * player and turns the pay_estimate switch on.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import cn.uc.paysdk.SDKCore;

import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.core.switches.SwitchManager;

import org.junit.Test;

public class AppStartTest extends GameTestBase {

    @Test
    public void applicationBuildsProxyListenersAndGameInitAnswersCode1() {
        Application app = RuntimeEnvironment.getApplication();
        // These first checks run before any activity exists, so all of this is done during
        // application startup.
        assertSame(app, AresSDK.getInstance().getApplication());
        assertSame(app, SDKCore.getRegisteredApplication());
        assertEquals("hc3-umeng-key", UMConfigure.getAppKey());
        assertEquals("ucsingle", UMConfigure.getChannel());

        UnityPlayerActivity activity = startGame();

        assertTrue(activity.findViewById(android.R.id.content) != null);
        assertTrue(activity.mUnityPlayer.getParent() != null);
        assertTrue(activity.mUnityPlayer instanceof UnityPlayer);
        assertTrue(SwitchManager.isSwitchOn("pay_estimate"));
        assertTrue(logs("Umeng").contains("onResume()"));
    }
}
