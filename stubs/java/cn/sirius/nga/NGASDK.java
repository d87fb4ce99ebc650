// Stand-in for the NGA ad SDK used by UC (closed outside code): only what hc3 calls; see README.
package cn.sirius.nga;

import android.app.Activity;

import java.util.Map;

/**
 * The ad SDK's entry: init must answer success before ads load.
 */
public interface NGASDK {

    /**
     * params: "appId" (String, required), "debugMode" (Boolean). The answer is posted to the
     * main looper.
     */
    void init(Activity activity, Map<String, Object> params, InitCallback callback);

    interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }
}
