/*
 * Keeps one process-wide map from API name to call count, created lazily under the class lock.
 */
package com.zeus.sdk.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the SDK's API calls by name.
 */
public class ApiCallRecorder {
    private static ApiCallRecorder instance;
    private Map<String, Integer> counts = new HashMap<>();

    public static synchronized ApiCallRecorder getInstance() {
        if (instance == null) {
            instance = new ApiCallRecorder();
        }
        return instance;
    }

    public synchronized void record(String apiName) {
        // A name's first record stores 1 and each later one adds 1, so recording "login" twice
        // leaves 2.
        Integer count = counts.get(apiName);
        counts.put(apiName, count == null ? 1 : count + 1);
    }
}
