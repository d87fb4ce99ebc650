/*
 * Builds a JSON body from one analytics event plus the app key and channel, and posts it to the
 * event endpoint through the single HttpClient without a callback. It is a lazily created
 * singleton.
 */
package com.zeus.sdk.core.report.event;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.core.ConfigReader;
import com.zeus.sdk.core.net.HttpClient;

/**
 * Sends analytics events to the SDK's backend.
 */
public class EventDispatcher {
    private static EventDispatcher instance;

    private EventDispatcher() {
    }

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(Context context, AnalyticsEvent event) {
        JSONObject body = new JSONObject();
        body.put("appKey", ConfigReader.getAppKey());
        body.put("channel", ConfigReader.getChannelName());
        body.put("name", event.getName());
        body.put("data", event.getData());
        // The time is when the event was made, not when it was sent.
        body.put("time", event.getTime());
        HttpClient.getInstance().post("/api/event", body, null);
    }
}
