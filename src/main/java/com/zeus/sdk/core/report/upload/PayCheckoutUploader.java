/*
 * Posts a checkout order, with the app key and channel added, to the backend without a callback.
 * It is a lazily created singleton.
 */
package com.zeus.sdk.core.report.upload;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.core.report.model.PayCheckoutRequest;

/**
 * Uploads a pay checkout to the SDK's backend.
 */
public class PayCheckoutUploader {
    private static PayCheckoutUploader instance;

    private PayCheckoutUploader() {
    }

    public static synchronized PayCheckoutUploader getInstance() {
        if (instance == null) {
            instance = new PayCheckoutUploader();
        }
        return instance;
    }

    public void upload(Context context, PayCheckoutRequest request) {
        // toJson returns a clone, so adding keys here leaves the request untouched and safe to
        // upload again.
        JSONObject body = request.toJson();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("channel", ConfigReader.getChannelName());
        HttpClient.getInstance().post("/api/pay/checkout", body, null);
    }
}
