package com.zeus.sdk.core.report.model;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.core.ConfigReader;

/**
 * A pay result as uploaded to the SDK's backend, signed with the app key.
 */
public class PayResultRequest {
    private final String channelName;
    private final String orderId;
    private final boolean isSucc;
    private final String result;
    private String sign;

    public PayResultRequest(String channelName, String orderId, boolean isSucc, String result) {
        this.channelName = channelName;
        this.orderId = orderId;
        this.isSucc = isSucc;
        this.result = result;
    }

    /**
     * The signed text, fields in a fixed order, a null field as empty. Example:
     * "channelName=ucsingle&orderId=A1&isSucc=true&result=ok". The backend rebuilds it the same way.
     */
    public String getSignData() {
        return "channelName=" + (channelName == null ? "" : channelName)
                + "&orderId=" + (orderId == null ? "" : orderId)
                + "&isSucc=" + isSucc
                + "&result=" + (result == null ? "" : result);
    }

    public String getSignKey() {
        return ConfigReader.getAppKey();
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("channelName", channelName);
        json.put("orderId", orderId);
        json.put("isSucc", isSucc);
        json.put("result", result);
        json.put("sign", sign);
        return json;
    }
}
