/*
 * init sends one GET for the rule, with the app key URL-encoded into the query. The success
 * callback turns the answer into an AdRule and stores it in a static field that getAdRule reads.
 * destroy clears that field and marks the instance, so an answer arriving later is dropped.
 */
package com.zeus.sdk.ad.core.dispatch.engine;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.module.AdRule;
import com.zeus.sdk.ad.tool.AdLogger;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.tools.LogUtils;

/**
 * Loads the ad rule from the server (GET /api/ad/rule) and keeps the latest one for the SDK.
 */
public class AdEngine {
    private static final String TAG = AdEngine.class.getName();
    /**
     * Static, so every AdEngine instance shares one rule; the last answer to arrive wins.
     */
    private static AdRule sAdRule;
    /**
     * Set only by destroy; it is never cleared, so a destroyed engine ignores answers from any
     * later init call.
     */
    private boolean mDestroyed = false;

    /**
     * The rule last loaded, or null before it arrives and after destroy.
     */
    public static AdRule getAdRule() {
        return sAdRule;
    }

    public void init(Context context) {
        String appKey = AresSDK.getInstance().getAppKey();
        // A null app key becomes an empty value, so the request still goes out as
        // "/api/ad/rule?appKey=".
        String path = "/api/ad/rule?appKey=" + Uri.encode(appKey == null ? "" : appKey);
        HttpClient.getInstance().get(path, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // Without this check, an answer arriving after destroy would store a rule again.
                if (mDestroyed) {
                    return;
                }
                AdRule rule = answer.toJavaObject(AdRule.class);
                sAdRule = rule;
                LogUtils.d(TAG, "ad rule:" + rule);
                AdLogger.info("ad rule loaded:" + rule);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e(TAG, "load ad rule failed, code:" + code + ", msg:" + msg);
                // A failed load leaves any earlier rule in place.
                AdLogger.error("load ad rule failed:" + msg);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        sAdRule = null;
    }
}
