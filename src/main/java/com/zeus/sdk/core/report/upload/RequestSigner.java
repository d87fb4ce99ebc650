package com.zeus.sdk.core.report.upload;

import com.zeus.sdk.tools.EncryptUtils;

/**
 * Signs upload data: the md5 of the data followed by the key.
 */
public class RequestSigner {

    public static String sign(String data, String key) {
        return EncryptUtils.md5(data + key);
    }
}
