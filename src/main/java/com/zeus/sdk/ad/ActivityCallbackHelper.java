/*
 * Fans out activity lifecycle events to every registered listener. A single lazily created
 * instance installs one IActivityCallback with PluginTools when it is built. Each event that
 * reaches that forwarder is logged and passed, in registration order, to the listeners added
 * through setActivityCallback. On onDestroy the forwarder also asks AresAdSdk to close ads after
 * the listeners have run. destroy empties the list and forgets the singleton, so the next
 * getInstance builds a new helper and installs a new forwarder.
 */
package com.zeus.sdk.ad;

import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.base.IActivityCallback;
import com.zeus.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 管理IActivityCallback监听事件管理
 */
public class ActivityCallbackHelper {
    private static final String TAG = ActivityCallbackHelper.class.getName();
    private static final Object LOCK = new Object();
    private static ActivityCallbackHelper sInstance = null;

    /**
     * Listeners in the order they were registered; setActivityCallback keeps nulls and duplicates
     * out, so each listener gets each event once.
     */
    private List<IActivityCallback> mActivityCallbacks = new ArrayList<>();

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner test stops two threads that both saw null from building two helpers.
     */
    public static ActivityCallbackHelper getInstance() {
        if (null == sInstance) {
            synchronized (LOCK) {
                if (null == sInstance) {
                    sInstance = new ActivityCallbackHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Building the instance is what hooks it into PluginTools, so getInstance must run before any
     * listener can receive events; AresAdSdk.init calls it for that side effect.
     */
    private ActivityCallbackHelper() {
        init();
    }

    private void init() {
        // The anonymous forwarder reads mActivityCallbacks each time an event fires, so listeners
        // added after installation still receive later events.
        PluginTools.setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogUtils.d(TAG, "onActivityResult");
                if (null != mActivityCallbacks) {
                    // A callback must not register a listener while this loop runs, because adding
                    // to an ArrayList during a for-each iteration makes the iterator throw
                    // ConcurrentModificationException.
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }

            @Override
            public void onBackPressed() {
                LogUtils.d(TAG, "onBackPressed");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onBackPressed();
                    }
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                LogUtils.d(TAG, "onConfigurationChanged");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onConfigurationChanged(newConfig);
                    }
                }
            }

            @Override
            public void onCreate() {
                LogUtils.d(TAG, "onCreate");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onCreate();
                    }
                }
            }

            @Override
            public void onDestroy() {
                LogUtils.d(TAG, "onDestroy");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onDestroy();
                    }
                }
                // Runs after every listener has seen onDestroy and goes through the no-argument
                // closeAd, which passes a null ad type and returns at once if AresAdSdk has not
                // been initialized.
                AresAdSdk.getInstance().closeAd();
            }

            @Override
            public void onNewIntent(Intent intent) {
                LogUtils.d(TAG, "onNewIntent");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onNewIntent(intent);
                    }
                }
            }

            @Override
            public void onPause() {
                LogUtils.d(TAG, "onPause");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onPause();
                    }
                }
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                LogUtils.d(TAG, "onRequestPermissionResult");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onRequestPermissionResult(requestCode, permissions, grantResults);
                    }
                }
            }

            @Override
            public void onRestart() {
                LogUtils.d(TAG, "onRestart");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onRestart();
                    }
                }
            }

            @Override
            public void onResume() {
                LogUtils.d(TAG, "onResume");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onResume();
                    }
                }
            }

            @Override
            public void onStart() {
                LogUtils.d(TAG, "onStart");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onStart();
                    }
                }
            }

            @Override
            public void onStop() {
                LogUtils.d(TAG, "onStop");
                if (null != mActivityCallbacks) {
                    for (IActivityCallback callback : mActivityCallbacks) {
                        callback.onStop();
                    }
                }
            }
        });
    }

    /**
     * Appends rather than replaces despite the singular name; null is ignored, and a listener
     * equal to one already in the list is not added a second time.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (null != callback && !mActivityCallbacks.contains(callback)) {
            mActivityCallbacks.add(callback);
        }
    }

    /**
     * Called from AresAdSdk.exit; after it, getInstance creates a fresh helper with an empty list
     * and installs a new forwarder through PluginTools.
     */
    public void destroy() {
        if (null != mActivityCallbacks) {
            mActivityCallbacks.clear();
        }
        sInstance = null;
    }

}
