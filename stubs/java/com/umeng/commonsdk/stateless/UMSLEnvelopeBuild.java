// Stand-in for Umeng's stateless envelope builder (closed outside code): only the members hc3 calls; see README.
package com.umeng.commonsdk.stateless;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts every envelope with a body while the device has a network: it is logged (tag "Umeng")
 * and kept, nothing is sent.
 */
public class UMSLEnvelopeBuild {

    private static final String TAG = "Umeng";

    public static Context mContext;

    private static final List<JSONObject> sSentBodies = new ArrayList<>();

    public JSONObject buildSLBaseHeader(Context context) {
        JSONObject header = new JSONObject();
        try {
            header.put("package", context.getPackageName());
            header.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.e(TAG, "header", e);
        }
        return header;
    }

    /**
     * Answers the built envelope, or one with "exception" when there is no body or no network.
     */
    public JSONObject buildSLEnvelope(Context context, JSONObject header, JSONObject body, String path) {
        JSONObject result = new JSONObject();
        try {
            if (body == null) {
                result.put("exception", "body is null");
                return result;
            }
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                result.put("exception", "no network");
                return result;
            }
            // A copy, since the caller changes the items after sending.
            JSONObject sent = new JSONObject(body.toString());
            synchronized (sSentBodies) {
                sSentBodies.add(sent);
            }
            Log.i(TAG, "envelope " + path + " " + body);
            result.put("path", path);
            result.put("header", header);
            result.put("content", sent);
        } catch (JSONException e) {
            Log.e(TAG, "envelope", e);
        }
        return result;
    }

    /**
     * Copies of the bodies accepted so far, oldest first (for tests).
     */
    public static List<JSONObject> sentBodies() {
        synchronized (sSentBodies) {
            return new ArrayList<>(sSentBodies);
        }
    }

    /**
     * Test hook, called only by tests: forgets the bodies accepted so far.
     */
    public static void clearSentBodies() {
        synchronized (sSentBodies) {
            sSentBodies.clear();
        }
    }
}
