/*
 * Covers the two exit paths, the user plugin's confirm dialog and GameExitHandler's default
 * dialog, and the SDK's teardown when the game activity is destroyed. exitStatus catches
 * System.exit so the test JVM survives. Each check reads Robolectric's shadow dialogs and the
 * captured log.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zeus.sdk.ActivityCallbackAdapter;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.R;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** The exit confirm and the SDK's teardown. */
public class ExitTest extends GameTestBase {

    /** Thrown by System.exit while a test watches it, so the JVM goes on. */
    private static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Runs the action and answers the status it gave System.exit; fails when it didn't call it. */
    private static int exitStatus(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing from checkExit aborts System.exit before the JVM halts and carries the
                // status out to exitStatus.
                throw new ExitCalled(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (ExitCalled e) {
            return e.status;
        } finally {
            // Restored in finally, so a caught exit, an assertion error or a normal return all
            // leave the JVM's manager as it was.
            System.setSecurityManager(previous);
        }
        throw new AssertionError("System.exit not called");
    }

    @Test
    public void ucConfirmYesFinishesTearsDownAndEndsTheProcess() {
        UnityPlayerActivity activity = startGame();
        activity.DoExit();
        // Idled so DoExit's looper work has run and the confirm dialog exists before it is
        // fetched.
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());

        assertEquals(0, exitStatus(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The idle inside the watched action lets exit work queued by the click run while
            // System.exit is still being caught.
            idle();
        }));
        assertTrue(activity.isFinishing());
        assertTrue(logged("com.zeus.sdk.AresSDK-AresLifecycle", "onDestroy"));
    }

    @Test
    public void withoutAnExitingUserPluginTheDefaultDialogEndsTheGame() {
        // With no user plugin class in the settings, the plugin table, built anew after the reset,
        // has no type-1 entry, and the default dialog is shown instead.
        ConfigReader.getSDKParams().put("ZEUS_PLUGIN_USER", null);
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
        UnityPlayerActivity activity = game.get();
        activity.DoExit();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.ares_btn_exit_no) != null);

        // The yes handler runs its whole path inside the click: finish, teardown and
        // System.exit(0). So no idle is needed inside the watch.
        assertEquals(0, exitStatus(() -> dialog.findViewById(R.id.ares_btn_exit_yes).performClick()));
        assertTrue(activity.isFinishing());
        assertTrue(logged("com.zeus.sdk.AresSDK-AresLifecycle", "onDestroy"));
    }

    @Test
    public void destroyingTheGameTearsTheSdkDown() {
        startGame();
        StringBuilder heard = new StringBuilder();
        AresSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                heard.append("onResume;");
            }

            @Override
            public void onDestroy() {
                heard.append("onDestroy;");
            }
        });
        // Instances taken before teardown, to show afterwards that getInstance builds new ones.
        HttpClient http = HttpClient.getInstance();
        AresAdSdk ads = AresAdSdk.getInstance();

        game.pause().stop().destroy();
        idle();
        // A resume after teardown must reach no callback, so heard stays exactly onDestroy.
        AresSDK.getInstance().onResume();

        assertTrue(logged("Unity", "quit"));
        assertEquals("onDestroy;", heard.toString());
        assertTrue(logged("Umeng", "onKillProcess()"));
        assertNotSame(ads, AresAdSdk.getInstance());
        assertNotSame(http, HttpClient.getInstance());
    }
}
