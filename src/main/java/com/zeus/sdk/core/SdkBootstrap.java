/*
 * Builds the app id, channel, app and SDK version info as JSON, then uploads it as a single string
 * through InfoUploader.
 */
package com.zeus.sdk.core;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.common.net.InfoUploader;
import com.zeus.sdk.tools.InnerTools;

/**
 * Uploads the start-up info once the SDK has started.
 */
public class SdkBootstrap {

    public static void init() {
        JSONObject info = new JSONObject();
        info.put("appId", ConfigReader.getAppId());
        info.put("channel", ConfigReader.getChannelName());
        info.put("versionCode", InnerTools.getAppVersionCode());
        info.put("versionName", InnerTools.getAppVersionName());
        info.put("sdkVersion", InnerTools.getSdkVersionName());
        // The JSON is sent as text inside the "info" field, not as a nested object.
        InfoUploader.upload(info.toJSONString());
    }
}
