// Stand-in for Umeng's common SDK (closed outside code): only the members hc3 calls; see README.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "Umeng";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppKey = appkey;
        sChannel = channel;
        Log.i(TAG, "init(" + appkey + "," + channel + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled(" + enabled + ")");
    }

    /**
     * The app key given to the last init, null before any.
     */
    public static String getAppKey() {
        return sAppKey;
    }

    /**
     * The channel given to the last init, null before any.
     */
    public static String getChannel() {
        return sChannel;
    }
}
