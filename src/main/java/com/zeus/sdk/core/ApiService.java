package com.zeus.sdk.core;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.tools.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Calls to the SDK's backend whose answers the SDK or the game uses.
 */
public class ApiService {
    private static final String TAG = ApiService.class.getName();

    /**
     * The callback gets the answer's data: switches, serverTime and location.
     */
    public static void getOnlineConfig(final DataCallback<JSONObject> callback) {
        String path = "/api/config/online?appKey=" + encode(ConfigReader.getAppKey())
                + "&channel=" + encode(ConfigReader.getChannelName());
        HttpClient.getInstance().get(path, new AnswerCallback(callback) {
            @Override
            void onAnswer(JSONObject answer) {
                callback.onSuccess(answer.getJSONObject("data"));
            }
        });
    }

    /**
     * A used code's reward comes back as text; a refused code gives the answer's code and message,
     * a network error gives -1.
     */
    public static void useRedemptionCode(String code, final DataCallback<String> callback) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("code", code);
        HttpClient.getInstance().post("/api/redeem", body, new AnswerCallback(callback) {
            @Override
            void onAnswer(JSONObject answer) {
                callback.onSuccess(answer.getString("data"));
            }
        });
    }

    /**
     * A paid order gives the answer's data as text; an unpaid one fails.
     */
    public static void checkPayCallback(String orderId, final DataCallback<String> callback) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("orderId", orderId);
        HttpClient.getInstance().post("/api/pay/check", body, new AnswerCallback(callback) {
            @Override
            void onAnswer(JSONObject answer) {
                JSONObject data = answer.getJSONObject("data");
                if (data != null && data.getBooleanValue("paid")) {
                    callback.onSuccess(data.toJSONString());
                } else {
                    callback.onFailed(0, "order not paid");
                }
            }
        });
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Passes a successful answer on to onAnswer; a failure answer or a network error goes to the
     * given callback's onFailed. A null callback only logs.
     */
    private abstract static class AnswerCallback implements DataCallback<JSONObject> {
        private final DataCallback<?> callback;

        AnswerCallback(DataCallback<?> callback) {
            this.callback = callback;
        }

        abstract void onAnswer(JSONObject answer);

        @Override
        public void onSuccess(JSONObject answer) {
            if (callback != null) {
                onAnswer(answer);
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            LogUtils.w(TAG, "request failed: " + code + " " + msg);
            if (callback != null) {
                callback.onFailed(code, msg);
            }
        }
    }
}
