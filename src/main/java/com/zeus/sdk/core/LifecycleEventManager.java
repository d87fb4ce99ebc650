/*
 * Keeps one lazily created list of listeners and passes every lifecycle event name to each of them
 * in the order they were added. release() empties the list.
 */
package com.zeus.sdk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the activity's lifecycle event names to the SDK's listeners.
 */
public class LifecycleEventManager {
    private static LifecycleEventManager instance;
    private List<LifecycleListener> listeners = new ArrayList<>();

    public interface LifecycleListener {
        void onLifecycleEvent(String event);
    }

    public static LifecycleEventManager getInstance() {
        if (instance == null) {
            instance = new LifecycleEventManager();
        }
        return instance;
    }

    public void addListener(LifecycleListener listener) {
        // Null and already added listeners (by equals) are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onLifecycleEvent(String event) {
        // Iterates over a copy so that a listener can add another listener during dispatch without
        // a ConcurrentModificationException.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onLifecycleEvent(event);
        }
    }

    public void release() {
        listeners.clear();
    }
}
