package com.zeus.sdk.core.report.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.param.PayParams;

/**
 * The order a pay call checks out, as uploaded to the SDK's backend.
 */
public class PayCheckoutRequest {
    private JSONObject order;

    public static PayCheckoutRequest from(PayParams payParams) {
        PayCheckoutRequest request = new PayCheckoutRequest();
        request.order = (JSONObject) JSON.toJSON(payParams);
        request.order.put("orderId", payParams.getOrderID());
        return request;
    }

    public JSONObject toJson() {
        return order.clone();
    }
}
