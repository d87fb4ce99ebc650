/*
 * Serves as the single process-wide hub that a game's Application and Activity forward their
 * lifecycle calls to, relaying each call to one of three listener lists. attachBaseContext builds
 * the application-listener list from manifest metadata read through ConfigReader, and the
 * Application-level callbacks fan out to that list. init(Activity) starts the plugin managers and
 * SdkHelper once; most activity lifecycle methods then notify LifecycleEventManager and each
 * registered IActivityCallback. Login and account-switch results reach the IAresSDKListener list
 * and, when auth is enabled in config, a server auth call whose successful token is kept in
 * sdkUserID and aresToken.
 */
package com.zeus.sdk;

import android.a.a.a;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zeus.sdk.account.LoginAuthRequest;
import com.zeus.sdk.account.PayRequestClient;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.LifecycleEventManager;
import com.zeus.sdk.common.SdkHelper;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.core.user.UserInfoStore;
import com.zeus.sdk.base.IActivityCallback;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.plugin.AnalyticsPluginHub;
import com.zeus.sdk.plugin.PluginManager;
import com.zeus.sdk.plugin.PluginRegistry;
import com.zeus.sdk.plugin.ifc.IApplicationListener;
import com.zeus.sdk.plugin.ifc.IAresSDKListener;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AresSDK {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static AresSDK instance;
    private static final String logTag = AresSDK.class.getName();
    /**
     * Used for the activity lifecycle logs, while logTag covers application-level and other logs,
     * so the two can be filtered apart.
     */
    private static final String lifecycleLogTag = AresSDK.class.getName() + "-AresLifecycle";
    /**
     * Current game activity, set by init or setContext; runOnMainThread uses it as the fallback
     * UI-thread runner.
     */
    private Activity activity;
    private Application application;
    private Context applicationContext;
    /**
     * Holds the last token whose isSuc() was true; it stays null until an auth succeeds and is not
     * cleared by a later failure.
     */
    private AresToken aresToken;
    /**
     * Callbacks registered through setActivityCallback, kept without duplicates and emptied during
     * onDestroy teardown.
     */
    private List<IActivityCallback> activityCallbacks;
    /**
     * Filled reflectively in attachBaseContext from manifest metadata, with proxy names first and
     * the game's listener last, so every application callback reaches them in that order.
     */
    private List<IApplicationListener> applicationListeners;
    private SdkHelper sdkHelper;
    /**
     * Bound to the main looper at construction, so work posted through it runs on the UI thread
     * whatever thread posts it.
     */
    private Handler mainHandler;
    /**
     * Copied from a successful auth token in dispatchAuthResult; null until then.
     */
    private String sdkUserID;
    private List<IAresSDKListener> sdkListeners;
    /**
     * True only after the plugin managers and SdkHelper started without throwing. It blocks a
     * second init and gates plugin teardown in onDestroy. It is volatile, so the write made by the
     * main-thread runnable in onDestroy is seen by init on another thread.
     */
    private volatile boolean initialized = false;

    /**
     * The lists start with small capacities (3, 1 and 2) and grow as needed. The handler is tied
     * to the main looper no matter which thread first calls getInstance.
     */
    private AresSDK() {
        sdkUserID = null;
        aresToken = null;
        mainHandler = new Handler(Looper.getMainLooper());
        sdkListeners = new ArrayList<IAresSDKListener>(3);
        activityCallbacks = new ArrayList<IActivityCallback>(1);
        applicationListeners = new ArrayList<IApplicationListener>(2);
    }

    /**
     * Instantiates an IApplicationListener by class name through its no-argument constructor. A
     * name that starts with a dot is taken relative to com.zeus.sdk, so ".GameApp" becomes
     * "com.zeus.sdk.GameApp". Returns null for an empty name, or after logging when the class
     * cannot be found or instantiated. A class that does not implement IApplicationListener makes
     * the cast throw ClassCastException out of this method.
     */
    private IApplicationListener createListener(String listenerClassName) {
        if (TextUtils.isEmpty(listenerClassName)) {
            return null;
        } else {
            if (listenerClassName.startsWith(".")) {
                listenerClassName = "com.zeus.sdk" + listenerClassName;
            }
            try {
                Class clazz = Class.forName(listenerClassName);
                return (IApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                LogUtils.e(logTag, "Exception", e);
            } catch (InstantiationException e) {
                LogUtils.e(logTag, "Exception", e);
            } catch (IllegalAccessException e) {
                LogUtils.e(logTag, "Exception", e);
            }
            return null;
        }
    }

    /**
     * Finds the name by scanning the running app processes for a matching pid. Returns null when
     * the ActivityManager or the process list is unavailable, or when no entry matches.
     */
    private static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only a successful token updates sdkUserID and aresToken, so a failed auth keeps the previous
     * login's values. Every SDK listener is told the result either way.
     */
    private void dispatchAuthResult(AresToken token) {
        if (token.isSuc()) {
            sdkUserID = token.getSdkUserID();
            aresToken = token;
        }

        for (IAresSDKListener listener : sdkListeners) {
            listener.onAuthResult(token);
        }
    }

    private void clearActivityCallbacks() {
        if (activityCallbacks != null) {
            activityCallbacks.clear();
        }
    }

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static AresSDK getInstance() {
        if (instance == null) {
            synchronized (AresSDK.class) {
                if (instance == null) {
                    instance = new AresSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before onCreate(Application), because that method only iterates the listeners built
     * here.
     */
    public void attachBaseContext(Application app, Context base) {
        LogUtils.i(logTag, "attachBaseContext:" + app + ",Context:" + base);
        LogUtils.i(logTag, "ApplicationContext:" + app.getApplicationContext());
        // The native library is loaded before the process check, so it is loaded in every process
        // of the app, not only the main one.
        System.loadLibrary("ares");

        String processName = getProcessName(app, android.os.Process.myPid());
        LogUtils.i(logTag, "processName," + processName);

        //avoid init when not run in main process
        if (TextUtils.isEmpty(processName) || !processName.equals(app.getPackageName())) {
            return;
        }

        application = app;
        applicationContext = application.getApplicationContext();
        a.a(app);

        ConfigReader.init(base);
        // Cleared so that a repeated attach does not register the same listeners twice.
        applicationListeners.clear();

        Bundle metaData = ConfigReader.getMetaData();

        // The proxy entry may hold several comma-separated class names. For example,
        // "x.ProxyA,,.ProxyB" yields x.ProxyA and com.zeus.sdk.ProxyB, and the empty piece between
        // the commas is skipped.
        if (metaData.containsKey("ZEUS_APPLICATION_PROXY_NAME")) {
            String proxyName = metaData.getString("ZEUS_APPLICATION_PROXY_NAME");
            if (!TextUtils.isEmpty(proxyName)) {

                String[] listenerNames = proxyName.split(",");
                for (String name : listenerNames) {
                    if (!TextUtils.isEmpty(name)) {
                        LogUtils.d(logTag, "add a pluign application listener:" + name);
                        IApplicationListener listener = createListener(name);
                        if (listener != null) {
                            applicationListeners.add(listener);
                        }
                    }
                }
            }
        }

        // The game's own listener is appended after all proxy listeners, so it receives each
        // application callback last.
        if (metaData.containsKey("ZEUS_GAME_APPLICATION")) {
            String gameName = metaData.getString("ZEUS_GAME_APPLICATION");
            IApplicationListener gameListener = createListener(gameName);
            if (gameListener != null) {
                LogUtils.d(logTag, "add a game application listener:" + gameName);
                applicationListeners.add(gameListener);
            }
        }

        // Each listener gets the same base context that was passed in, in list order.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    public String getAppKey() {
        return ConfigReader.getAppKey();
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public AresToken getAresToken() {
        return aresToken;
    }

    /**
     * Read from UserInfoStore on each call. applicationContext is null until attachBaseContext in
     * the main process, onCreate(Application) or init has run.
     */
    public Long getAresUserId() {
        return UserInfoStore.getAresUserId(applicationContext);
    }

    /**
     * Returns the activity given to init or setContext, not an application context.
     */
    public Activity getContext() {
        return activity;
    }

    public int getCurrChannel() {
        return ConfigReader.getCurrChannel();
    }

    /**
     * 获取SDK的参数
     *
     * @return SDKParams
     */
    public SDKParams getSDKParams() {
        LogUtils.d(logTag, "get params:");
        return ConfigReader.getSDKParams();
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    /**
     * @param mActivity GameActivity
     *                  执行游戏初始化操作，需要在游戏Activity初始化时掉用
     */
    public void init(Activity mActivity) {
        // The activity and application references are refreshed on every call, even a duplicate
        // one. Only the start-up block is guarded by initialized.
        LogUtils.i(logTag, "Init context >>>> ");
        activity = mActivity;
        application = mActivity.getApplication();
        applicationContext = mActivity.getApplicationContext();
        if (!initialized) {
            try {
                //初始化Plugin相关
                PluginManager.getInstance().init();
                //初始化Plugin相关
                PluginRegistry.getInstance().init();
                AnalyticsPluginHub.getInstance().init();

                sdkHelper = new SdkHelper();
                sdkHelper.start();
                // Reached only if every start-up step above returned normally. An exception leaves
                // initialized false, so a later init call retries all of the steps.
                initialized = true;
            } catch (Exception e) {
                LogUtils.e(logTag, "Exception", e);
            }

            // Runs even when plugin start-up failed, because it sits outside the try block.
            if (getApplicationContext() != null) {
                InnerTools.init(getApplicationContext());
            }
        } else {
            LogUtils.e(logTag, "Call init duplicated");
        }
    }

    /**
     * Forwarded only to the activity callbacks; unlike most lifecycle methods here, it is not
     * reported to LifecycleEventManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(lifecycleLogTag, "onActivityResult:requestCode=" + requestCode + ",resultCode=" + resultCode + ",intent=" + data);
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        LogUtils.d(lifecycleLogTag, "onBackPressed");
        LifecycleEventManager.getInstance().onLifecycleEvent("onBackPressed");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    /**
     * Application-level variant: it goes only to the application listeners, and the application
     * argument is not used.
     */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        LogUtils.d(logTag, "onConfigurationChanged:" + newConfig);
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Activity-level variant: it reports to LifecycleEventManager first and then to the activity
     * callbacks.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d(lifecycleLogTag, "onConfigurationChanged:" + newConfig);
        LifecycleEventManager.getInstance().onLifecycleEvent("onConfigurationChanged");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Activity onCreate, separate from onCreate(Application), which serves the application
     * listeners.
     */
    public void onCreate() {
        LogUtils.d(lifecycleLogTag, "onCreate");
        LifecycleEventManager.getInstance().onLifecycleEvent("onCreate");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    /**
     * Repeats the main-process check from attachBaseContext, so in other processes the proxy
     * listeners never receive onProxyCreate.
     */
    public void onCreate(Application app) {
        LogUtils.d(logTag, "onCreate:" + app);
        String processName = getProcessName(app, android.os.Process.myPid());
        LogUtils.i(logTag, "processName," + processName);

        //avoid init when not run in main process
        if (TextUtils.isEmpty(processName) || !processName.equals(app.getPackageName())) {
            return;
        }

        application = app;
        applicationContext = application.getApplicationContext();
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    /**
     * The caller returns at once and teardown runs later on the main thread. The synchronized lock
     * covers only the posting, not the runnable itself.
     */
    public synchronized void onDestroy() {
        LogUtils.d(lifecycleLogTag, "onDestroy");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Plugin-side teardown runs only after a successful init. The HTTP client is
                    // released and the flag is cleared whether or not init succeeded.
                    if (initialized) {
                        LogUtils.d(logTag, "onDestroy");
                        LifecycleEventManager.getInstance().onLifecycleEvent("onDestroy");
                        LifecycleEventManager.getInstance().release();

                        if (activityCallbacks != null) {
                            for (IActivityCallback callback : activityCallbacks) {
                                callback.onDestroy();
                            }
                        }
                        // Callbacks are dropped only after they have been told of onDestroy, so a
                        // later init starts with an empty list unless they register again.
                        clearActivityCallbacks();
                        AresAnalyticsAgent.onKillProcess();

                        if (sdkHelper != null) {
                            sdkHelper.stop();
                        }
                    }
                    HttpClient.getInstance().release();
                    initialized = false;
                } catch (Exception e) {
                    LogUtils.w(logTag, "Exception:" + e);
                }
            }
        });
    }

    /**
     * Listeners receive the raw result string first. The server auth runs only when login auth or
     * general auth is enabled, and its outcome is passed to dispatchAuthResult.
     */
    public void onLoginResult(String loginUserID, String token, String result) {
        for (IAresSDKListener listener : sdkListeners) {
            listener.onLoginResult(result);
        }

        if (ConfigReader.isLoginAuthEnabled() || ConfigReader.isAuthEnabled()) {
            try {
                LoginAuthRequest.auth(ConfigReader.getAppId(), loginUserID, token, result, new DataCallback<AresToken>() {
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        LogUtils.e(logTag, "auth failed:" + errorMsg);
                        // A fresh token marked unsuccessful is sent so that listeners still get
                        // onAuthResult, while the stored user ID and token stay as they were.
                        AresToken failedToken = new AresToken();
                        failedToken.setSuc(false);
                        dispatchAuthResult(failedToken);
                    }

                    @Override
                    public void onSuccess(AresToken data) {
                        LogUtils.d(logTag, "auth success.");
                        dispatchAuthResult(data);
                    }
                });
            } catch (Exception e) {
                LogUtils.e(logTag, "");
            }
        }
    }

    public void onLogout() {
        for (IAresSDKListener sdkListener : sdkListeners) {
            sdkListener.onLogout();
        }
    }

    public void onLowMemory() {
        LogUtils.d(logTag, "onLowMemory");
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyLowMemory();
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtils.d(lifecycleLogTag, "onNewIntent:" + intent);
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onPause() {
        LogUtils.d(lifecycleLogTag, "onPause");
        LifecycleEventManager.getInstance().onLifecycleEvent("onPause");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    /**
     * 用于接收某些SDK对权限的回调
     *
     * @param requestCode  请求REQUEST代码
     * @param permissions  授权的权限
     * @param grantResults 授权结果
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
        LogUtils.d(lifecycleLogTag, "onRequestPermissionResult:requestCode=" + requestCode);
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onRestart() {
        LogUtils.d(lifecycleLogTag, "onRestart");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    /**
     * A plain relay to the SDK listeners; nothing is stored.
     */
    public void onResult(int resultCode, String result) {
        for (IAresSDKListener sdkListener : sdkListeners) {
            sdkListener.onResult(resultCode, result);
        }
    }

    public void onResume() {
        LogUtils.d(lifecycleLogTag, "onResume");
        LifecycleEventManager.getInstance().onLifecycleEvent("onResume");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onStart() {
        LogUtils.d(lifecycleLogTag, "onStart");
        LifecycleEventManager.getInstance().onLifecycleEvent("onStart");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onStop() {
        LogUtils.d(lifecycleLogTag, "onStop");
        LifecycleEventManager.getInstance().onLifecycleEvent("onStop");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    /**
     * Switch auth checks only isAuthEnabled, not the login-auth flag. A failed switch auth is only
     * logged and sends no onAuthResult, unlike a failed login auth.
     */
    public void onSwitchAccount(String switchUserID) {
        for (IAresSDKListener sdkListener : sdkListeners) {
            sdkListener.onSwitchAccount(switchUserID);
        }
        if (ConfigReader.isAuthEnabled()) {
            PayRequestClient.authSwitchAccount(switchUserID, new DataCallback<AresToken>() {
                @Override
                public void onFailed(int code, String errorMsg) {
                    LogUtils.e(logTag, "auth failed");
                }

                @Override
                public void onSuccess(AresToken data) {
                    dispatchAuthResult(data);
                }
            });
        }
    }

    public void onTerminate() {
        LogUtils.d(logTag, "onTerminate");
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    /**
     * The platform's trim level is forwarded unchanged to each application listener.
     */
    public void onTrimMemory(int level) {
        LogUtils.d(logTag, "onTrimMemory:" + level);
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTrimMemory(level);
        }
    }

    /**
     * 在主线程中执行Runnable
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        // mainHandler is assigned in the constructor and never cleared in this class, so work is
        // always queued and runs later, even when this is called on the main thread.
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 延迟一段时候，在主线程中执行Runnable
     *
     * @param runnable
     * @param delayMills
     */
    public void runOnMainThread(Runnable runnable, long delayMills) {
        // There is no activity fallback here; delayMills is in milliseconds, as
        // Handler.postDelayed expects.
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, delayMills);
        }
    }

    /**
     * 设置监听Activity的生命周期
     *
     * @param activityCallback
     */
    public void setActivityCallback(IActivityCallback activityCallback) {
        // Null is ignored, and so is a callback already registered, with the match made through
        // equals via List.contains.
        if (activityCallback != null && !activityCallbacks.contains(activityCallback)) {
            activityCallbacks.add(activityCallback);
        }
    }

    public void setContext(Activity context) {
        // Only swaps the stored activity; nothing is initialised again.
        activity = context;
    }

    /**
     * 设置SDK的监听者，用于接收SDK内一系列操作的回调
     *
     * @param listener
     */
    public void setSDKListener(IAresSDKListener listener) {
        // Uses the same null and duplicate filtering as setActivityCallback; listeners are
        // notified in the order they registered.
        if (!sdkListeners.contains(listener) && listener != null) {
            sdkListeners.add(listener);
        }
    }
}
