/*
 * Drives the splash activity and the game's banner, interstitial, video, native and award-ad calls
 * under Robolectric. It then checks what NGAd holds as shown views, which ad callbacks the SDK
 * logged and what the game was told. Each test starts from the state GameTestBase restores, plus
 * an emptied NGAd. Settings put through ConfigReader before startGame or a splash launch change
 * how that launch behaves.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGAd;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.SplashAdActivity;
import com.zeus.sdk.ad.core.dispatch.engine.AdEngine;
import com.zeus.sdk.ad.plugin.AdManager;
import com.zeus.sdk.core.ConfigReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/** The splash and the game's ad calls, down to the NGA stand-in and back. */
public class AdsTest extends GameTestBase {
    /**
     * Prefix of each ad-callback log line under the ContentValues tag; the text after it names the
     * ad type, the callback type and the event.
     */
    private static final String CALLBACK = "onAdCallback: adType=";

    @Before
    public void resetNga() throws Exception {
        // The NGA stand-in's state is static: a new process starts with it empty.
        setStatic("cn.sirius.nga.NGASDKFactory", "sInitialized", false);
        java.lang.reflect.Field views = NGAd.class.getDeclaredField("sShownViews");
        views.setAccessible(true);
        ((Map<?, ?>) views.get(null)).clear();
    }

    /**
     * True when any message logged so far matched, not only the latest one.
     */
    private static boolean told(String message) {
        return unityMessages().contains(message);
    }

    /**
     * Matching is by prefix, so a shorter argument counts more lines:
     * "BANNER,adCallbackType=CLOSE_AD" counts banner closes for every event, while adding
     * ",eventType=a" counts only those for a.
     */
    private static long callbacks(String adTypeAndCallback) {
        return logs("ContentValues").stream().filter(l -> l.startsWith(CALLBACK + adTypeAndCallback)).count();
    }

    @Test
    public void splashShowsAdThenStartsGameAndSecondInstanceFinishes() {
        ActivityController<SplashAdActivity> launch = Robolectric.buildActivity(SplashAdActivity.class).setup();
        SplashAdActivity splash = launch.get();
        // The splash view appears only after some main-looper work, so the test polls until NGAd
        // reports it.
        waitFor(() -> NGAd.getShownView(NGAd.TYPE_SPLASH) != null);
        // The id is looked up by name in the app's resources, and the ad view's parent must be
        // that container.
        int containerId = splash.getResources().getIdentifier("splash_ad_container", "id", splash.getPackageName());
        assertSame(splash.findViewById(containerId), NGAd.getShownView(NGAd.TYPE_SPLASH).getParent());
        // A second splash created while the first is alive finishes at once and starts nothing.
        // Before the show time passes, the first splash has neither started the game nor finished.
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).create().get().isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advancing the main looper's clock by the show time ends the splash ad, which removes its
        // view and hands over to the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NGAd.SPLASH_SHOW_MILLIS));
        assertNull(NGAd.getShownView(NGAd.TYPE_SPLASH));
        assertGameStartedBy(splash);

        // Launched again later in the same process, after the ad SDK is up: the ad shows again.
        launch.pause().stop().destroy();
        SplashAdActivity again = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        waitFor(() -> NGAd.getShownView(NGAd.TYPE_SPLASH) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NGAd.SPLASH_SHOW_MILLIS));
        assertGameStartedBy(again);
    }

    private static void assertGameStartedBy(SplashAdActivity splash) {
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerFloatsInItsOwnWindowOnUcsingleAndCloseBannerRemovesIt() {
        UnityPlayerActivity game = startGame();
        game.ShowBanner("scene");
        waitFor(() -> callbacks("BANNER,adCallbackType=SHOW_AD,eventType=scene") == 1);
        View banner = NGAd.getShownView(NGAd.TYPE_BANNER);
        // The container is a RelativeLayout that is attached and is its own root view, so it sits
        // in a window of its own rather than under the activity's content.
        ViewGroup container = (ViewGroup) banner.getParent();
        assertTrue(container instanceof RelativeLayout);
        assertTrue(container.isAttachedToWindow());
        assertSame(container, container.getRootView());

        game.CloseBanner();
        // CloseBanner detaches the banner and NGAd drops it with no idle in between, so closing
        // completes within the call.
        assertNull(banner.getParent());
        assertNull(NGAd.getShownView(NGAd.TYPE_BANNER));
    }

    @Test
    public void bannerSitsAtBottomOfContentOnOtherChannels() {
        ConfigReader.getSDKParams().put("ZEUS_CHANNEL_NAME", "other");
        UnityPlayerActivity game = startGame();
        game.ShowBanner("scene");
        waitFor(() -> callbacks("BANNER,adCallbackType=SHOW_AD,eventType=scene") == 1);
        View container = (View) NGAd.getShownView(NGAd.TYPE_BANNER).getParent();
        assertSame(game.findViewById(android.R.id.content), container.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        game.CloseBanner();
        assertNull(NGAd.getShownView(NGAd.TYPE_BANNER));
    }

    @Test
    public void releasedAdManagerShowsABannerForAnotherActivity() {
        startGame();
        // A fresh AdManager, released before use, must still show a banner when given an explicit
        // activity; the banner view's context proves it was built for that activity.
        AdManager manager = new AdManager();
        manager.release();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showBannerAt(other, Gravity.BOTTOM, "b", true);
        waitFor(() -> callbacks("BANNER,adCallbackType=SHOW_AD,eventType=b") == 1);
        assertSame(other, NGAd.getShownView(NGAd.TYPE_BANNER).getContext());
    }

    @Test
    public void interstitialClickSendsVideoBackAndClosesIt() {
        UnityPlayerActivity game = startGame();
        game.ShowInterstitial("scene");
        waitFor(() -> NGAd.getShownView(NGAd.TYPE_INTERSTITIAL) != null);
        View ad = NGAd.getShownView(NGAd.TYPE_INTERSTITIAL);

        // Clicking the interstitial closes it: Unity gets VideoBack for the scene, the view is
        // detached and exactly one interstitial CLOSE_AD is logged.
        ad.performClick();
        waitFor(() -> told("VideoBack(scene)"));
        assertNull(ad.getParent());
        assertEquals(1, callbacks("INTERSTITIAL,adCallbackType=CLOSE_AD"));
    }

    @Test
    public void videoPlaysOutThenVideoBack() {
        UnityPlayerActivity game = startGame();
        game.ShowVideo("scene");
        // No interaction is needed: the video plays to its end on its own, and then Unity is told
        // VideoBack.
        waitFor(() -> told("VideoBack(scene)"));
        assertEquals(1, callbacks("VIDEO,adCallbackType=SHOW_AD,eventType=scene"));
        assertEquals(1, callbacks("VIDEO,adCallbackType=PLAY_FINISH,eventType=scene"));
        assertNull(NGAd.getShownView(NGAd.TYPE_VIDEO));
    }

    @Test
    public void nativeShowsNothingAndHasNativeIsFalse() {
        UnityPlayerActivity game = startGame();
        FrameLayout group = new FrameLayout(game);
        game.ShowNative(group, "scene");
        idle();
        assertTrue(logged("AresAd", "Call show native."));
        assertEquals(0, group.getChildCount());
        assertFalse(game.HasNative("scene"));
    }

    @Test
    public void hasAwardAdsAnswersNoAwardAdsThenHasVideoOnceTheVideoIsReady() {
        UnityPlayerActivity game = startGame();
        // Asked right after start, before any idle, the answer is NoAwardAds; after the idle the
        // same call answers HasVideo.
        game.HasAwardAds("scene");
        assertTrue(told("NoAwardAds(scene)"));

        idle();
        game.HasAwardAds("scene");
        assertTrue(told("HasVideo(scene)"));
    }

    @Test
    public void adShowAdTipSendsShowAdTipWhenRuleHasAdsAndRemoveadIsOn() {
        UnityPlayerActivity game = startGame();
        // ShowAdTip depends on the ad rule, which arrives after start, so the test waits for the
        // rule before asking.
        waitFor(() -> AdEngine.getAdRule() != null);
        game.AdShowAdTip();
        assertTrue(told("ShowAdTip()"));
    }

    @Test
    public void adShowAdTipSendsNothingWhenRemoveadIsOff() {
        // The removead switch is set on the server before startGame, so the switches the game
        // loads have it off.
        server.setSwitch("removead", false);
        UnityPlayerActivity game = startGame();
        waitFor(() -> AdEngine.getAdRule() != null);
        game.AdShowAdTip();
        assertFalse(told("ShowAdTip()"));
    }

    @Test
    public void adBuiltForOneActivityIsRebuiltForAnotherAndReusedInTheSame() {
        UnityPlayerActivity game = startGame();
        game.ShowBanner("a");
        waitFor(() -> NGAd.getShownView(NGAd.TYPE_BANNER) != null);
        // Showing again for the same activity reuses the built banner, so no CLOSE_AD is logged at
        // all.
        game.ShowBanner("a");
        idle();
        assertEquals(0, callbacks("BANNER,adCallbackType=CLOSE_AD"));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        AresAdSdk.getInstance().showBanner(other, Gravity.BOTTOM, "b");
        idle();
        // Showing for a different activity closes the banner built for the game, logging CLOSE_AD
        // for event a, and builds a new one whose context is the other activity.
        assertEquals(1, callbacks("BANNER,adCallbackType=CLOSE_AD,eventType=a"));
        assertSame(other, NGAd.getShownView(NGAd.TYPE_BANNER).getContext());

        AresAdSdk.getInstance().showBanner(other, Gravity.BOTTOM, "b");
        idle();
        // Still one banner close in total, counted across all events, so the second show for the
        // other activity reused its banner.
        assertEquals(1, callbacks("BANNER,adCallbackType=CLOSE_AD"));
        assertNotNull(NGAd.getShownView(NGAd.TYPE_BANNER));

        // The same for an interstitial and a video: built for the game, then shown twice for the other.
        game.ShowInterstitial("a");
        game.ShowVideo("a");
        waitFor(() -> callbacks("INTERSTITIAL,adCallbackType=SHOW_AD,eventType=a") == 1
                && callbacks("VIDEO,adCallbackType=SHOW_AD,eventType=a") == 1);
        for (int i = 0; i < 2; i++) {
            AresAdSdk.getInstance().showInterstitial(other, "b");
            AresAdSdk.getInstance().showVideo(other, "b");
            idle();
        }
        // The interstitial built for the other activity on the first pass is not closed by the
        // second pass.
        assertEquals(0, callbacks("INTERSTITIAL,adCallbackType=CLOSE_AD,eventType=b"));
        // Kept, the video preloads its next one after playing, and that one shows at once.
        AresAdSdk.getInstance().showVideo(other, "b");
        // No idle comes between the call and the check, so the view must be present as soon as
        // showVideo returns.
        assertNotNull(NGAd.getShownView(NGAd.TYPE_VIDEO));
    }

    @Test
    public void missingPositionIdsAreReportedAndTheSplashGoesStraightToTheGame() {
        for (String key : new String[]{"splashPosId", "bannerPosId", "interstitialPosId", "videoPosId"}) {
            ConfigReader.getSDKParams().put(key, null);
        }
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // With no splash position id, nothing is shown and the game is started without any looper
        // idling.
        assertNull(NGAd.getShownView(NGAd.TYPE_SPLASH));
        assertGameStartedBy(splash);

        UnityPlayerActivity game = startGame();
        game.ShowBanner("scene");
        game.ShowInterstitial("scene");
        game.ShowVideo("scene");
        idle();
        // Each of the three show calls reports exactly one ERROR_AD for its scene instead of
        // showing.
        assertEquals(1, callbacks("BANNER,adCallbackType=ERROR_AD,eventType=scene"));
        assertEquals(1, callbacks("INTERSTITIAL,adCallbackType=ERROR_AD,eventType=scene"));
        assertEquals(1, callbacks("VIDEO,adCallbackType=ERROR_AD,eventType=scene"));
        // The failure is also logged with its code under ChannelCallbackHelper's tag.
        assertTrue(logs("com.zeus.sdk.ad.plugin.ChannelCallbackHelper").stream().anyMatch(l -> l.contains("code:1303")));
    }
}
