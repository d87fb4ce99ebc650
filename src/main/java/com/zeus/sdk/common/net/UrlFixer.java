package com.zeus.sdk.common.net;

import com.zeus.sdk.core.ConfigReader;

/**
 * Makes a request address absolute: a path is joined to the server address setting.
 */
public class UrlFixer {

    public static String fix(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = ConfigReader.getServerUrl();
        if (base == null) {
            base = "";
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }
}
