/*
 * Implements every IActivityCallback method with an empty body. An anonymous subclass can then
 * override one or two callbacks, as AwardCallbackManager does with onResume.
 */
package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.sdk.base.IActivityCallback;

/**
 * No-op base for IActivityCallback, so a subclass overrides only the callbacks it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRestart() {
    }

    /**
     * Empty, so activity results are dropped unless a subclass overrides this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Empty, so permission answers are dropped unless a subclass overrides this.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
