/*
 * Lifecycle hooks that mirror an Android Activity's callbacks, including activity results,
 * permission results, new intents and configuration changes.
 */
package com.zeus.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {
    void onCreate();
    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onBackPressed();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);
}
