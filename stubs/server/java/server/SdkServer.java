// Stand-in for the SDK's backend (a game's server can't be had): a small working server on 127.0.0.1
// that answers the endpoints hc3's SDK client calls, from the data files in stubs/server/data; see README.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every answer is {"success":bool,"message":String,"data":...}; a refusal adds "code". A request
 * that lacks a required field, or a pay result whose sign does not match, gets HTTP 400 and is not
 * recorded. Accepted bodies (for a GET: its query parameters) are kept per path, in order.
 * The data folder is the system property "sdkserver.data", else stubs/server/data under the
 * working directory (the project folder when Maven runs the tests).
 */
public class SdkServer {
    private final HttpServer httpServer;
    private final JSONObject onlineConfig;
    private final JSONObject adRule;
    private final Map<String, String> redeemCodes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();

    private SdkServer(File dataDir) throws IOException {
        onlineConfig = readJson(new File(dataDir, "online_config.json"));
        adRule = readJson(new File(dataDir, "ad_rule.json"));
        JSONObject codes = readJson(new File(dataDir, "redeem_codes.json"));
        for (String code : codes.keySet()) {
            redeemCodes.put(code, codes.getString(code));
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /**
     * Starts a server on 127.0.0.1 and a free port, with the data files read now.
     */
    public static SdkServer start() {
        String dir = System.getProperty("sdkserver.data");
        File dataDir = dir != null ? new File(dir) : new File(System.getProperty("user.dir"), "stubs/server/data");
        try {
            SdkServer server = new SdkServer(dataDir);
            server.httpServer.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
    }

    /**
     * The accepted bodies of one path, in the order they came.
     */
    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> bodies = received.get(path);
        return bodies == null ? new ArrayList<JSONObject>() : new ArrayList<>(bodies);
    }

    /**
     * Sets one switch of the online config answer (a new name is added).
     */
    public synchronized void setSwitch(String name, boolean on) {
        onlineConfig.getJSONObject("switches").put(name, on);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        boolean get = path.equals("/api/config/online") || path.equals("/api/ad/rule");
        boolean post = path.equals("/api/redeem") || path.equals("/api/pay/check")
                || path.equals("/api/pay/checkout") || path.equals("/api/pay/result")
                || path.equals("/api/event") || path.equals("/api/info") || path.equals("/api/login/auth");
        if (!get && !post) {
            send(exchange, 404, failure(404, "no such path: " + path));
            return;
        }
        if (!method.equals(get ? "GET" : "POST")) {
            send(exchange, 405, failure(405, "method not allowed: " + method));
            return;
        }
        JSONObject body;
        if (get) {
            body = parseQuery(exchange.getRequestURI().getRawQuery());
        } else {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                body = JSON.parseObject(text);
            } catch (Exception e) {
                body = null;
            }
            if (body == null) {
                send(exchange, 400, failure(400, "body is not a JSON object"));
                return;
            }
        }
        String problem = check(path, body);
        if (problem != null) {
            send(exchange, 400, failure(400, problem));
            return;
        }
        send(exchange, 200, accept(path, body));
    }

    /**
     * Returns what is wrong with a request, or null when it is accepted.
     */
    private String check(String path, JSONObject body) {
        String[] required;
        switch (path) {
            case "/api/config/online":
                required = new String[]{"appKey", "channel"};
                break;
            case "/api/pay/check":
                required = new String[]{"appKey", "orderId"};
                break;
            case "/api/pay/checkout":
                required = new String[]{"appKey", "channel", "orderId", "productId", "price"};
                break;
            case "/api/pay/result":
                required = new String[]{"appKey", "channelName", "orderId", "isSucc", "sign"};
                break;
            case "/api/event":
                required = new String[]{"appKey", "channel", "name", "time"};
                break;
            case "/api/info":
                required = new String[]{"appKey", "info"};
                break;
            case "/api/login/auth":
                required = new String[]{"appKey", "userId"};
                break;
            default:
                required = new String[]{"appKey"};
                break;
        }
        for (String field : required) {
            Object value = body.get(field);
            if (value == null || value.toString().isEmpty()) {
                return "missing field: " + field;
            }
        }
        if (path.equals("/api/pay/result")) {
            // The same text as PayResultRequest.getSignData, then md5(signData + appKey).
            String signData = "channelName=" + text(body, "channelName")
                    + "&orderId=" + text(body, "orderId")
                    + "&isSucc=" + body.getBooleanValue("isSucc")
                    + "&result=" + text(body, "result");
            if (!md5(signData + body.getString("appKey")).equals(body.getString("sign"))) {
                return "bad sign";
            }
        }
        return null;
    }

    private synchronized JSONObject accept(String path, JSONObject body) {
        List<JSONObject> bodies = received.get(path);
        if (bodies == null) {
            bodies = new ArrayList<>();
            received.put(path, bodies);
        }
        bodies.add(body);
        switch (path) {
            case "/api/config/online": {
                JSONObject data = JSON.parseObject(onlineConfig.toJSONString());
                data.put("serverTime", System.currentTimeMillis());
                return success(data);
            }
            case "/api/ad/rule":
                return success(JSON.parseObject(adRule.toJSONString()));
            case "/api/redeem": {
                String code = body.getString("code");
                if (code == null || code.isEmpty() || !redeemCodes.containsKey(code)) {
                    return failure(1, "unknown redemption code");
                }
                if (!usedCodes.add(code)) {
                    return failure(2, "redemption code already used");
                }
                return success(redeemCodes.get(code));
            }
            case "/api/pay/check": {
                JSONObject data = new JSONObject();
                data.put("paid", false);
                return success(data);
            }
            case "/api/login/auth":
                return failure(403, "login auth refused");
            default:
                return success(null);
        }
    }

    private static JSONObject success(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        answer.put("message", "ok");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject failure(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JSONObject parseQuery(String query) {
        JSONObject params = new JSONObject();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String text(JSONObject body, String field) {
        String value = body.getString(field);
        return value == null ? "" : value;
    }

    /** Lower-case hex md5 of the UTF-8 bytes, as EncryptUtils.md5. */
    private static String md5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject readJson(File file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
