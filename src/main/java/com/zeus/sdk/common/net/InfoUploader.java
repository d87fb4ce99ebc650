package com.zeus.sdk.common.net;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.tools.LogUtils;

/**
 * Uploads the start-up info to the SDK's backend.
 */
public class InfoUploader {
    private static final String TAG = InfoUploader.class.getName();

    public static void upload(String runInfo) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("info", runInfo);
        HttpClient.getInstance().post("/api/info", body, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                LogUtils.d(TAG, "info upload: " + answer.getBooleanValue("success"));
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "info upload failed: " + msg);
            }
        });
    }
}
