package com.zeus.sdk.core.report.model;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.param.PayParams;

/**
 * The order a pay call checks out, as uploaded to the SDK's backend.
 */
public class PayCheckoutRequest {
    private String orderId;
    private String devOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private int buyNum;
    private String extraMessage;

    public static PayCheckoutRequest from(PayParams payParams) {
        PayCheckoutRequest request = new PayCheckoutRequest();
        request.orderId = payParams.getOrderID();
        request.devOrderId = payParams.getDevOrderId();
        request.productId = payParams.getProductId();
        request.productName = payParams.getProductName();
        request.productDesc = payParams.getProductDesc();
        request.price = payParams.getPrice();
        request.buyNum = payParams.getBuyNum();
        request.extraMessage = payParams.getExtraMessage();
        return request;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("orderId", orderId);
        json.put("devOrderId", devOrderId);
        json.put("productId", productId);
        json.put("productName", productName);
        json.put("productDesc", productDesc);
        json.put("price", price);
        json.put("buyNum", buyNum);
        json.put("extraMessage", extraMessage);
        return json;
    }
}
