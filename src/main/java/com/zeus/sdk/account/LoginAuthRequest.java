package com.zeus.sdk.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.tools.LogUtils;

/**
 * Asks the SDK's backend to verify a channel login and answer the SDK's token.
 */
public class LoginAuthRequest {
    private static final String TAG = LoginAuthRequest.class.getName();

    public static void auth(String appId, String loginUserID, String token, String result, DataCallback<AresToken> callback) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("appId", appId);
        body.put("userId", loginUserID);
        body.put("token", token);
        body.put("result", result);
        send(body, callback);
    }

    /**
     * Posts an auth body. A refusal gives the answer's code and message, a network error -1;
     * success parses the answer's data into a token marked successful.
     */
    static void send(JSONObject body, final DataCallback<AresToken> callback) {
        HttpClient.getInstance().post("/api/login/auth", body, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                JSONObject data = answer.getJSONObject("data");
                AresToken aresToken = data == null ? new AresToken() : JSON.toJavaObject(data, AresToken.class);
                aresToken.setSuc(true);
                if (callback != null) {
                    callback.onSuccess(aresToken);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "auth failed: " + code + " " + msg);
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
