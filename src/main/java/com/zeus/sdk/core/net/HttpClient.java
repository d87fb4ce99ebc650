/*
 * Sends the SDK's backend requests through one lazily created Volley queue. get and post make a
 * path absolute with UrlFixer, disable caching, and queue a JsonAnswerRequest. That request parses
 * the answer text as a JSON object and decides from its "success" flag whether the callback's
 * onSuccess or onFailed runs. Network and parse errors reach onFailed with -1. release stops the
 * queue and clears the singleton, so the next getInstance starts fresh.
 */
package com.zeus.sdk.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.common.net.UrlFixer;
import com.zeus.sdk.tools.LogUtils;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's one Volley queue. Answers of the SDK's backend are JSON objects; they are delivered on
 * the main looper.
 */
public class HttpClient {
    private static final String TAG = HttpClient.class.getName();
    private static HttpClient instance;
    /**
     * Created on first use, because it needs AresSDK's application context.
     */
    private RequestQueue requestQueue;

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Needs AresSDK to have its application context by the first request.
            requestQueue = Volley.newRequestQueue(AresSDK.getInstance().getApplicationContext());
        }
        return requestQueue;
    }

    public void addRequest(Request<?> request) {
        getRequestQueue().add(request);
    }

    /**
     * Stops the queue and drops the instance; the next getInstance makes a new one.
     */
    public void release() {
        // The queue is cleared under the instance lock, which getRequestQueue also takes.
        synchronized (this) {
            if (requestQueue != null) {
                requestQueue.stop();
                requestQueue = null;
            }
        }
        // The singleton is cleared under the class lock that getInstance holds; it is only cleared
        // when it is still this object.
        synchronized (HttpClient.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void get(String path, DataCallback<JSONObject> callback) {
        send(Request.Method.GET, path, null, callback);
    }

    public void post(String path, JSONObject body, DataCallback<JSONObject> callback) {
        send(Request.Method.POST, path, body, callback);
    }

    private void send(int method, String path, JSONObject body, DataCallback<JSONObject> callback) {
        // Full URLs pass unchanged; paths such as "/api/event" are joined to ZEUS_SERVER_URL.
        String url = UrlFixer.fix(path);
        LogUtils.d(TAG, (method == Request.Method.GET ? "GET " : "POST ") + url);
        JsonAnswerRequest request = new JsonAnswerRequest(method, url, body, callback);
        // Uncached, so every call reaches the server.
        request.setShouldCache(false);
        addRequest(request);
    }

    /**
     * A request whose answer is parsed into a fastjson JSONObject; a POST sends its body as JSON.
     */
    private static class JsonAnswerRequest extends Request<JSONObject> {
        private final JSONObject body;
        private final DataCallback<JSONObject> callback;

        JsonAnswerRequest(int method, final String url, JSONObject body, final DataCallback<JSONObject> callback) {
            // The error listener must be built before the fields exist, so it captures url and
            // callback from the parameters.
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.w(TAG, "request failed: " + url + " " + error);
                    if (callback != null) {
                        // Transport failures and parse errors both arrive here with code -1 and
                        // the error's text.
                        callback.onFailed(-1, String.valueOf(error));
                    }
                }
            });
            this.body = body;
            this.callback = callback;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            // GET passes a null body, so Volley sends none.
            return body == null ? null : body.toJSONString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decoded with the charset from Content-Type, or UTF-8 when none is given.
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                JSONObject answer = JSON.parseObject(text);
                // A parse that yields null becomes a ParseError and so reaches onFailed with -1.
                if (answer == null) {
                    return Response.error(new ParseError(new IllegalStateException("empty answer")));
                }
                return Response.success(answer, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Text that is not a JSON object also becomes a ParseError.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject answer) {
            if (callback == null) {
                return;
            }
            // A refusal of the backend ({"success":false}) reaches onFailed with its code and message.
            if (!answer.getBooleanValue("success")) {
                // A missing "success" counts as false, and a missing code is read as 0.
                callback.onFailed(answer.getIntValue("code"), answer.getString("message"));
            } else {
                callback.onSuccess(answer);
            }
        }
    }
}
