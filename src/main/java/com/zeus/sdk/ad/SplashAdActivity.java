/*
 * Launch screen that shows a splash ad and then starts the next activity. onCreate finishes any
 * second instance, handing its intent to AresSDK. It then loads a layout and container looked up
 * by resource name, shows the splash through AresAdSdk, or moves on at once if there is no
 * container. goNext advances only when mReadyToNext is already set and sets it on every call. So
 * of resume and the ad's close or failure, the first arms the flag and the second launches;
 * onPause can pre-arm it for some channels. Back and home keys are swallowed until the ad is
 * clicked.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

public class SplashAdActivity extends Activity {

    private static final String TAG = SplashAdActivity.class.getName();
    private boolean mReadyToNext = false;
    private boolean mAdClicked = false;

    /**
     * 防多开
     */
    private static Activity sCurrentActivity = null;
    /**
     * Channel reported by onAdShow; onPause reads it to decide whether returning to the screen
     * should advance at once.
     */
    private AdChannel mAdChannel;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so back and home do nothing until onAdClick sets
            // mAdClicked; after that they get normal handling.
            return mAdClicked ? super.dispatchKeyEvent(event) : true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A second instance created while the first is alive passes its intent to
        // AresSDK.onNewIntent and finishes before setting any content.
        if (sCurrentActivity != null && !sCurrentActivity.equals(this)) {
            LogUtils.d(TAG, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            AresSDK.getInstance().onNewIntent(this.getIntent());
            finish();
            return;
        }
        sCurrentActivity = this;

        // Layout and container are found by name at run time, so they come from the host app's
        // resources rather than this library's R class.
        setContentView(this.getResources().getIdentifier("activity_splash_ad",
                "layout", this.getPackageName()));

        ViewGroup container = (ViewGroup) this.findViewById(this.getResources().
                getIdentifier("splash_ad_container", "id", this.getPackageName()));

        // findViewById returns null when no such view exists, and the screen then skips the ad and
        // goes straight to the next activity.
        if (container != null) {
            loadSplashAd(container);
        } else {
            startUnityPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        if (sCurrentActivity == this) {
            sCurrentActivity = null;
        }
        try {
            // Closes the splash ad; any exception is logged so destruction completes, and closeAd
            // simply returns if the SDK was never initialized.
            AresAdSdk.getInstance().closeAd(AdType.SPLASH);
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AresSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        // The flag is cleared, then set only when the channel name contains a fixed substring or
        // the shown ad came from AdChannel.TT_AD. For those cases the next onResume launches at
        // once; otherwise onResume only re-arms the flag and the ad's close or failure callback
        // launches.
        mReadyToNext = false;
        if (PluginTools.getChannel().contains("xiaomi")) {
            mReadyToNext = true;
        } else if (mAdChannel == AdChannel.TT_AD) {
            mReadyToNext = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        goNext();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
    }

    private void loadSplashAd(ViewGroup container) {
        // Passes a null target class and a timeout of 0; how those are treated is up to the
        // dispatcher.
        AresAdSdk.getInstance().showSplash(this, null, container, 0, new ISplashAdListener() {
            @Override
            public void onAdClick() {
                LogUtils.d(TAG, "splash ad onAdClick");
                // From now on back and home keys reach normal handling.
                mAdClicked = true;
            }

            @Override
            public void onAdClose() {
                LogUtils.d(TAG, "splash ad onAdClose");
                goNext();
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.e(TAG, "splash ad error:" + message);
                goNext();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.d(TAG, "splash ad onAdLoaded");
            }

            @Override
            public void onAdShow(AdChannel adChannel) {
                mAdChannel = adChannel;
                LogUtils.d(TAG, "splash ad onAdShow");
            }
        });
    }

    private void goNext() {
        LogUtils.d(TAG, "next");
        // Two-call gate. Starting with the flag false, the first onResume only arms it, and a
        // later onAdClose or onAdFailed finds it true and launches.
        if (mReadyToNext) {
            startUnityPlayer();
        }
        mReadyToNext = true;
    }

    private void startUnityPlayer() {
        LogUtils.d(TAG, "startNextActivity");
        try {
            // The next activity class is resolved by name at run time; if it cannot be loaded, the
            // exception is logged and finish is skipped, so the splash stays open.
            Class<?> cls = Class.forName("com.melvelix.hc3.UnityPlayerActivity");
            startActivity(new Intent(this, cls));
            finish();
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
    }
}
