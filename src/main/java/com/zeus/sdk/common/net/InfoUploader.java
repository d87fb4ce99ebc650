/*
 * Sends the app key and a run-info string to the backend's info endpoint. No callback is given, so
 * a failure only shows in HttpClient's log.
 */
package com.zeus.sdk.common.net;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;

/**
 * Uploads the start-up info to the SDK's backend.
 */
public class InfoUploader {

    public static void upload(String runInfo) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("info", runInfo);
        HttpClient.getInstance().post("/api/info", body, null);
    }
}
