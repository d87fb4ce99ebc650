/*
 * Hashes strings or byte arrays with java.security.MessageDigest and returns the digest as
 * lowercase hex. The md5 and sha methods pass their algorithm names to digestString or
 * digestBytes, and both of those encode the result through toHex. Failures are logged and yield
 * null rather than throwing.
 */
package com.zeus.sdk.tools;

import java.security.MessageDigest;

/**
 * 用来计算MD5和SHA摘要的工具类
 */
public class EncryptUtils {
    private static final String TAG = EncryptUtils.class.getName();

    private static String digestString(String source, String method) {
        String md = null;

        // Null or whitespace-only input returns null without hashing; other strings are hashed
        // untrimmed, so " a" and "a" give different digests.
        if ((source != null) && (source.trim().length() != 0)) {
            if ((method == null) || (method.trim().length() == 0)) {
                method = "MD5";
            }
            try {
                MessageDigest digester = MessageDigest.getInstance(method);
                digester.reset();
                digester.update(source.getBytes("UTF-8"));
                md = toHex(digester.digest());
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception", e);
            }
        }
        return md;
    }

    private static String toHex(byte[] digest) {
        StringBuilder md = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // & binds tighter than |, so 0x100 forces three hex digits and substring drops the
            // leading 1. Byte 0x0A gives "10a" then "0a"; byte -1 gives "1ff" then "ff".
            String b = Integer.toHexString(0x100 | digest[i] & 0xFF).substring(1, 3);

            md.append(b);
        }
        return md.toString();
    }

    private static String digestBytes(byte[] source, String method) {
        String md = null;

        if ((method == null) || (method.trim().length() == 0)) {
            method = "MD5";
        }
        try {
            MessageDigest digester = MessageDigest.getInstance(method);
            digester.reset();
            digester.update(source);
            md = toHex(digester.digest());
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }

        return md;
    }

    public static String md5(String source) {
        return digestString(source, "md5");
    }

    public static String md5(byte[] source) {
        return digestBytes(source, "md5");
    }

    public static String sha(String source) {
        return digestString(source, "sha");
    }

    public static String sha(byte[] source) {
        return digestBytes(source, "sha");
    }
}
