/*
 * setAwardCallback stores the callback and registers resumeCallback with AresSDK. The next
 * onResume takes the stored callback, clears it and calls it with "market".
 */
package com.zeus.sdk.common;

import com.zeus.sdk.ActivityCallbackAdapter;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.base.AresAwardCallback;

/**
 * Holds the award of a market visit: the next onResume of the game gives it, once.
 */
public class AwardCallbackManager {
    private static AwardCallbackManager instance;
    private AresAwardCallback awardCallback;
    private ActivityCallbackAdapter resumeCallback = new ActivityCallbackAdapter() {
        @Override
        public void onResume() {
            // Cleared before the call, so a resume during or after onAward gives no second award.
            AresAwardCallback callback = awardCallback;
            awardCallback = null;
            if (callback != null) {
                callback.onAward("market");
            }
        }
    };

    public static AwardCallbackManager getInstance() {
        if (instance == null) {
            instance = new AwardCallbackManager();
        }
        return instance;
    }

    public void setAwardCallback(AresAwardCallback callback) {
        awardCallback = callback;
        // Registered on every call. A second call before a resume replaces the stored callback, so
        // only the last one is awarded.
        AresSDK.getInstance().setActivityCallback(resumeCallback);
    }
}
