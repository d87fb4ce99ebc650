package com.zeus.sdk.core.report.event;

import com.alibaba.fastjson.JSONObject;

/**
 * One named event for the SDK's backend; its time is when it was made.
 */
public class AnalyticsEvent {
    private final String name;
    private final long time;
    private JSONObject data;

    public AnalyticsEvent(String name) {
        this.name = name;
        this.time = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
