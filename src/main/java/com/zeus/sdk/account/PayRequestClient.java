package com.zeus.sdk.account;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.param.AresToken;

/**
 * Asks the SDK's backend to verify a switched account, through the login auth endpoint.
 */
public class PayRequestClient {

    public static void authSwitchAccount(String switchUserID, DataCallback<AresToken> callback) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("appId", ConfigReader.getAppId());
        body.put("userId", switchUserID);
        body.put("switchAccount", true);
        LoginAuthRequest.send(body, callback);
    }
}
