/*
 * Runs either as a JUnit test or through main. main runs this class, prints each failure's trace
 * and exits with 0 on success or 1 otherwise.
 */
package com.melvelix.hc3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.sirius.nga.NGAd;

import com.zeus.sdk.ad.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The README's start example: does the host's part. It starts the launcher as Android would,
 * follows it to the game's activity, lets that start and resume, then prints what the game was told.
 */
public class StartExample extends GameTestBase {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash view appears only once the ad has loaded after the SDK init.
        waitFor(() -> NGAd.getShownView(NGAd.TYPE_SPLASH) != null);
        System.out.println("splash ad shown");
        // Advancing the main looper by SPLASH_SHOW_MILLIS lets the splash's delayed close run,
        // after which the next activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NGAd.SPLASH_SHOW_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("launcher started: " + next.getComponent().getClassName());
        game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        // The game is ready once MainActivity logs a successful init result.
        waitFor(() -> logged("MainActivity", "init result.code:1;msg:init success"));
        for (String line : logs("MainActivity")) {
            System.out.println(line);
        }
        for (String message : unityMessages()) {
            System.out.println("game was told: " + message);
        }
    }
}
