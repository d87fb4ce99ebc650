// Stand-in for UC's game SDK (closed outside code): only the members hc3 calls; see README.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Answers through events: init success 1, init failure 2, pay success 7 (a Bundle), pay failure
 * 8 (a message), exit 15 (a message). Events go to the {@link Subscribe} methods of the
 * registered receivers. Billing answers unpaid unless a test set it paid.
 */
public class UCGameSdk {

    private static final String TAG = "UCGameSdk";

    private static final int EVENT_INIT_SUCC = 1;
    private static final int EVENT_INIT_FAILED = 2;
    private static final int EVENT_PAY_SUCC = 7;
    private static final int EVENT_PAY_FAILED = 8;
    private static final int EVENT_EXIT = 15;

    private static final Pattern AMOUNT = Pattern.compile("\\d+\\.\\d{2}");

    private static final UCGameSdk sInstance = new UCGameSdk();

    private static volatile boolean sPaidForTest = false;

    private final List<SDKEventReceiver> mReceivers = new CopyOnWriteArrayList<>();

    private volatile boolean mInited = false;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return sInstance;
    }

    /**
     * Test hook, called only by tests: true makes the next pay calls answer paid (event 7),
     * false (the default) unpaid (event 8).
     */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    /**
     * Needs "gameParams" holding a {@link GameParamInfo}; answers event 1, or event 2 without it.
     */
    public void initSdk(Activity activity, SDKParams params) {
        Object gameParams = params == null ? null : params.get("gameParams");
        if (activity == null || !(gameParams instanceof GameParamInfo)) {
            Log.w(TAG, "initSdk: activity or gameParams missing");
            mInited = false;
            post(EVENT_INIT_FAILED, "init failed: activity or gameParams missing");
            return;
        }
        GameParamInfo info = (GameParamInfo) gameParams;
        Log.i(TAG, "initSdk(gameId=" + info.getGameId() + ",orientation=" + info.getOrientation() + ")");
        mInited = true;
        post(EVENT_INIT_SUCC, null);
    }

    /**
     * Needs product_name, order_amount ("N.NN") and cp_order_id.
     */
    public void pay(Activity activity, SDKParams params)
            throws AliNotInitException, AliLackActivityException {
        if (!mInited) {
            throw new AliNotInitException("sdk not init");
        }
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        String productName = text(params, "product_name");
        String amount = text(params, "order_amount");
        String cpOrderId = text(params, "cp_order_id");
        if (TextUtils.isEmpty(productName)) {
            throw new IllegalArgumentException("product_name is required");
        }
        if (amount == null || !AMOUNT.matcher(amount).matches()) {
            throw new IllegalArgumentException("order_amount is invalid: " + amount);
        }
        if (TextUtils.isEmpty(cpOrderId)) {
            throw new IllegalArgumentException("cp_order_id is required");
        }
        Log.i(TAG, "pay(" + cpOrderId + "," + amount + "," + productName + ")");
        if (sPaidForTest) {
            Bundle bundle = new Bundle();
            bundle.putString("cp_order_id", cpOrderId);
            bundle.putString("order_amount", amount);
            bundle.putString("product_name", productName);
            post(EVENT_PAY_SUCC, bundle);
        } else {
            post(EVENT_PAY_FAILED, "pay not completed: " + cpOrderId);
        }
    }

    /**
     * Shows a confirm dialog: yes sends event 15, no dismisses it.
     */
    public void exit(final Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deliver(EVENT_EXIT, "exit game");
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static String text(SDKParams params, String key) {
        Object value = params == null ? null : params.get(key);
        return value == null ? null : value.toString();
    }

    private void post(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(event, arg);
            }
        });
    }

    /**
     * Calls every method marked {@code @Subscribe(event = event)} on the registered receivers'
     * classes and their superclasses; a one-parameter method gets {@code arg}.
     */
    private void deliver(int event, Object arg) {
        Log.d(TAG, "event " + event + (arg == null ? "" : " " + arg));
        for (SDKEventReceiver receiver : mReceivers) {
            for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    if (s == null || s.event() != event || m.getParameterTypes().length > 1) {
                        continue;
                    }
                    m.setAccessible(true);
                    try {
                        if (m.getParameterTypes().length == 0) {
                            m.invoke(receiver);
                        } else {
                            m.invoke(receiver, arg);
                        }
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        Log.e(TAG, "cannot deliver event " + event + " to " + m, e);
                    }
                }
            }
        }
    }
}
