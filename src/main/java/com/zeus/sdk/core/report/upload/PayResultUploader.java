/*
 * Posts a pay result with the app key added, and relays the answer to an optional caller callback
 * after logging it. It is a lazily created singleton.
 */
package com.zeus.sdk.core.report.upload;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.core.report.model.PayResultRequest;
import com.zeus.sdk.tools.LogUtils;

/**
 * Uploads a signed pay result to the SDK's backend.
 */
public class PayResultUploader {
    private static final String TAG = PayResultUploader.class.getName();
    private static PayResultUploader instance;

    private PayResultUploader() {
    }

    public static synchronized PayResultUploader getInstance() {
        if (instance == null) {
            instance = new PayResultUploader();
        }
        return instance;
    }

    /**
     * The callback, when given, gets the whole answer on success, else the answer's code and
     * message (-1 for a network error).
     */
    public void upload(Context context, PayResultRequest request, final DataCallback<JSONObject> callback) {
        // The body carries whatever sign was set on the request beforehand, so the sign must be
        // set before upload is called.
        JSONObject body = request.toJson();
        body.put("appKey", ConfigReader.getAppKey());
        // The wrapper logs the outcome whether or not a callback was given.
        HttpClient.getInstance().post("/api/pay/result", body, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                LogUtils.d(TAG, "pay result upload done");
                if (callback != null) {
                    callback.onSuccess(answer);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "pay result upload failed: " + code + " " + msg);
                if (callback != null) {
                    // The code is the backend's code when it refuses, or 0 when it gives none.
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
