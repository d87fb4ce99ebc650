package com.zeus.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Mirrors the Activity lifecycle callbacks by name and parameters, so an implementation can be
 * driven from the matching Activity methods.
 */
public abstract interface IActivityCallback {
    public abstract void onCreate();
    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onBackPressed();

    public abstract void onRestart();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onNewIntent(Intent intent);

    public abstract void onConfigurationChanged(Configuration newConfig);
}
