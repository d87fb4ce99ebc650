// Stand-in for the NGA ad SDK used by UC (closed outside code): only what hc3 calls; see README.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Gives the one NGASDK. Init succeeds when an app id is given.
 */
public class NGASDKFactory {
    static final String TAG = "NGA";
    /**
     * Set by a successful init; NGAd refuses to load before it.
     */
    static boolean sInitialized = false;
    private static NGASDK sInstance;

    public static synchronized NGASDK getNGASDK() {
        if (sInstance == null) {
            sInstance = new NGASDK() {
                @Override
                public void init(Activity activity, Map<String, Object> params, final InitCallback callback) {
                    final Object appId = params == null ? null : params.get("appId");
                    Log.d(TAG, "init appId=" + appId + ", debugMode=" + (params == null ? null : params.get("debugMode")));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (appId instanceof String && !TextUtils.isEmpty((String) appId)) {
                                sInitialized = true;
                                callback.success();
                            } else {
                                callback.fail(new IllegalArgumentException("appId is empty"));
                            }
                        }
                    });
                }
            };
        }
        return sInstance;
    }
}
