/*
 * Gives each test a fresh SDK server, and after the test returns the JVM to the state of a new
 * process. The game is destroyed, the server stopped, the listed singletons set to null and static
 * flags reset. Tests build the game with startGame, drive the main looper with idle or waitFor,
 * and check results through Robolectric's captured log.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.switches.SwitchManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/**
 * Runs the game as Android would, against the server stand-in, and reads what Unity was told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** Singletons that outlive a test in one JVM: dropped after each test, as a new process would. */
    private static final String[][] SINGLETONS = {
            {"com.zeus.sdk.AresSDK", "instance"}, {"com.zeus.sdk.base.AresPlatform", "instance"},
            {"com.zeus.sdk.UCSDK", "sInstance"}, {"com.zeus.sdk.ad.AresAdSdk", "sInstance"},
            {"com.zeus.sdk.ad.SplashAdActivity", "sCurrentActivity"},
            {"com.zeus.sdk.ad.plugin.ChannelCallbackHelper", "sInstance"},
            {"com.zeus.sdk.ad.ActivityCallbackHelper", "sInstance"},
            {"com.zeus.sdk.plugin.PluginManager", "instance"}, {"com.zeus.sdk.plugin.UserPlugin", "instance"},
            {"com.zeus.sdk.plugin.PayPlugin", "instance"}, {"com.zeus.sdk.plugin.AnalyticsPluginHub", "instance"},
            {"com.zeus.sdk.common.AwardCallbackManager", "instance"},
            {"com.zeus.sdk.core.net.HttpClient", "instance"},
            {"com.umeng.error.UMErrorCatch", "instance"},
    };

    protected SdkServer server;
    protected ActivityController<UnityPlayerActivity> game;

    @Before
    public void startServer() {
        server = SdkServer.start();
        // The server's URL is put in the settings before any game starts, so the SDK's requests go
        // to this test's server.
        ConfigReader.getSDKParams().put("ZEUS_SERVER_URL", server.url());
    }

    @After
    public void endProcess() throws Exception {
        // The game is destroyed first, while singletons and the server still exist, so its
        // teardown runs against them; a game the test already destroyed is skipped.
        if (game != null && !game.get().isDestroyed()) {
            game.pause().stop().destroy();
            idle();
        }
        server.stop();
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // A null static field lets the next getInstance build a new object. A singleton class
            // missing from SINGLETONS keeps its state into the next test.
            field.set(null, null);
        }
        setStatic("com.umeng.error.UMError", "initialized", false);
        // Switch values are cleared and the loaded flag reset, so the next test starts with no
        // switches loaded.
        SwitchManager.update(null);
        setStatic("com.zeus.sdk.core.switches.SwitchManager", "loaded", false);
        UCGameSdk.setPaidForTest(false);
    }

    protected static void setStatic(String className, String fieldName, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Creates, starts and resumes the game, and waits for the SDK's init and the online switches. */
    protected UnityPlayerActivity startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Both the online switches and the init-result log line must be seen; the final idle then
        // runs whatever the looper still has queued.
        waitFor(() -> SwitchManager.isOpen() && logged("MainActivity", "init result.code:1;msg:init success"));
        idle();
        return game.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is tested before each idle, so one already true returns without idling.
        // The final assert checks it once more and fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message text is kept, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static boolean logged(String tag, String message) {
        return logs(tag).contains(message);
    }

    /** What the game was told, as "method(text)". */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (String line : logs("Unity")) {
            // Keeps only lines of the form SDKInteractive.method(text) and strips the prefix, so
            // SDKInteractive.VideoBack(scene) becomes VideoBack(scene).
            if (line.startsWith("SDKInteractive.")) {
                messages.add(line.substring("SDKInteractive.".length()));
            }
        }
        return messages;
    }
}
