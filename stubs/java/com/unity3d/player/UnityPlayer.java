// Stand-in for Unity's player (closed outside code): only the members hc3 calls; see README.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * A plain view in place of the game. What the game is told is written to the log, tag "Unity",
 * one line per message.
 */
public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    public UnityPlayer(Activity activity) {
        super(activity);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Writes "object.method(text)", e.g. "SDKInteractive.BuyDiams(gem1)".
     */
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i(TAG, object + "." + method + "(" + text + ")");
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * No game runs here, so no event is consumed.
     */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
