// Stand-in for the NGA ad SDK used by UC (closed outside code): only what hc3 calls; see README.
package cn.sirius.nga;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad of one kind. load() makes it ready at once (onAdReady posted); show() puts a plain
 * solid view with the word "AD" into the container (the activity's content when none is given).
 * A click on it calls onAdClick; close() removes it and calls onAdClose. A video plays out when
 * shown (onPlayFinish then close, posted); a splash closes itself after SPLASH_SHOW_MILLIS.
 */
public class NGAd {
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_SPLASH = 4;

    public static final int ERROR_NOT_INIT = 1;
    public static final int ERROR_PARAMS = 2;
    public static final int ERROR_NOT_READY = 3;
    public static final int ERROR_NO_CONTAINER = 4;

    public static final long SPLASH_SHOW_MILLIS = 3000L;

    /**
     * The view each kind shows now, for tests (an entry goes when its view is removed).
     */
    private static final Map<Integer, View> sShownViews = new HashMap<>();

    private final int mType;
    private final String mAppId;
    private final String mPosId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NGAdListener mListener;
    private boolean mLoading = false;
    private boolean mReady = false;
    private View mView;

    public NGAd(int type, String appId, String posId, NGAdListener listener) {
        mType = type;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * The view of this kind on screen now, or null.
     */
    public static View getShownView(int type) {
        return sShownViews.get(type);
    }

    public void load() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (mListener == null) {
                    return;
                }
                if (!NGASDKFactory.sInitialized) {
                    error(ERROR_NOT_INIT, "nga sdk not initialized");
                } else if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPosId)) {
                    error(ERROR_PARAMS, "appId or posId is empty");
                } else {
                    Log.d(NGASDKFactory.TAG, "ad ready, type=" + mType + ", posId=" + mPosId);
                    mReady = true;
                    mListener.onAdReady();
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Shows the loaded ad in container, or in the activity's content when container is null.
     * Showing uses the ad up: load again for the next show.
     */
    public void show(Activity activity, ViewGroup container) {
        if (!mReady) {
            error(ERROR_NOT_READY, "ad not ready");
            return;
        }
        if (container == null && activity != null) {
            container = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        if (container == null) {
            error(ERROR_NO_CONTAINER, "no container");
            return;
        }
        mReady = false;
        removeView();

        final TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mView == view) {
                    mListener.onAdClick();
                }
            }
        });
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (mType == TYPE_BANNER) {
            height = (int) (50 * container.getResources().getDisplayMetrics().density);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mView = view;
        sShownViews.put(mType, view);
        Log.d(NGASDKFactory.TAG, "ad shown, type=" + mType + ", posId=" + mPosId);
        if (mListener != null) {
            mListener.onAdShow();
        }

        if (mType == TYPE_VIDEO) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mView == view) {
                        if (mListener != null) {
                            mListener.onPlayFinish();
                        }
                        close();
                    }
                }
            });
        } else if (mType == TYPE_SPLASH) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView == view) {
                        close();
                    }
                }
            }, SPLASH_SHOW_MILLIS);
        }
    }

    /**
     * Removes the shown view and calls onAdClose; nothing when none is shown.
     */
    public void close() {
        if (mView != null) {
            removeView();
            if (mListener != null) {
                mListener.onAdClose();
            }
        }
    }

    /**
     * Removes the view without callbacks and drops the listener and pending work.
     */
    public void destroy() {
        removeView();
        mReady = false;
        mLoading = false;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void removeView() {
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            if (sShownViews.get(mType) == mView) {
                sShownViews.remove(mType);
            }
            mView = null;
        }
    }

    private void error(int code, String message) {
        Log.e(NGASDKFactory.TAG, "ad error, type=" + mType + ", code=" + code + ", msg=" + message);
        if (mListener != null) {
            mListener.onAdError(code, message);
        }
    }
}
