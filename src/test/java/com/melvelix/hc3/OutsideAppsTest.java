/*
 * Checks three hand-offs from the game to other apps: a market link, a chat link, and opening a
 * package once a package-added broadcast arrives. Each test starts the game, triggers the call,
 * then reads the next activity or service that the application's shadow recorded. The package test
 * sets up what the framework lacks on its own: a launcher activity in the package manager, the
 * download service's binder for bindService, and direct delivery of the broadcast to the manifest
 * receiver.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.altavel.adsdk.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;
import java.util.List;

/** The market page, the QQ chat and a newly installed package. */
public class OutsideAppsTest extends GameTestBase {

    /**
     * The Robolectric application, whose shadow records the started activities, started services
     * and bound connections that every test reads back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gotoMarketOpensTheAppsPageAndCommentBackComesOnceOnReturn() {
        UnityPlayerActivity activity = startGame();

        activity.GotoMarket();
        // Runs pending main-looper work before the started activity is read.
        idle();

        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.melvelix.hc3", market.getDataString());
        // Leaving for the market sends no reply yet; the reply is expected only after the activity
        // comes back.
        assertFalse(unityMessages().contains("CommentBack(productId)"));
        // Two pause-resume cycles but exactly one CommentBack, so later returns must not repeat
        // the reply.
        game.pause().resume();
        game.pause().resume();
        assertEquals(1, Collections.frequency(unityMessages(), "CommentBack(productId)"));
    }

    @Test
    public void skipQQChatOpensTheChatWithTheGamesQQ() {
        UnityPlayerActivity activity = startGame();

        activity.SkipQQChat();

        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1234567890", chat.getDataString());
    }

    @Test
    public void packageAddedOpensThatPackagesLaunchActivity() throws Exception {
        ComponentName launcher = new ComponentName("some.pkg", "some.pkg.MainActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registers a MAIN/LAUNCHER activity for some.pkg so that a lookup of that package's
        // launch intent can resolve to it.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, main);
        // Binding hands over the service's own binder, as Android would.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        ComponentName serviceName = new ComponentName(app, DownloadService.class);
        // A bindService to DownloadService then connects with this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(serviceName, service.get().onBind(null));

        // Robolectric registers manifest receivers by action alone, so a broadcast with data misses them:
        // resolve the receiver from the manifest and deliver to it, as Android would.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:some.pkg"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        // Exactly one manifest receiver must match; the delivery below takes the first one.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, added);
        idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(serviceName, started.getComponent());
        // The receiver starts DownloadService with action "d" and the package name in an "extra"
        // bundle, and binds it once.
        assertEquals("d", started.getStringExtra("action"));
        assertEquals("some.pkg", started.getBundleExtra("extra").getString("pkg"));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Running the start command by hand is what opens the launcher activity checked next.
        service.withIntent(started).startCommand(0, 1);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
