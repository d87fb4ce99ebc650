package com.zeus.sdk.core.report.event;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;
import com.zeus.sdk.tools.LogUtils;

/**
 * Sends analytics events to the SDK's backend.
 */
public class EventDispatcher {
    private static final String TAG = EventDispatcher.class.getName();
    private static EventDispatcher instance;

    private EventDispatcher() {
    }

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(Context context, final AnalyticsEvent event) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("channel", ConfigReader.getChannelName());
        body.put("name", event.getName());
        body.put("data", event.getData());
        body.put("time", event.getTime());
        HttpClient.getInstance().post("/api/event", body, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                LogUtils.d(TAG, "event " + event.getName() + ": " + answer.getBooleanValue("success"));
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "event " + event.getName() + " failed: " + msg);
            }
        });
    }
}
