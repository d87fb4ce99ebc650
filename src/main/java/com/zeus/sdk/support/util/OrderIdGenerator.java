package com.zeus.sdk.support.util;

import java.util.UUID;

/**
 * Order ids: the prefix, a unique id, then the suffix.
 */
public class OrderIdGenerator {

    public static String generate(String prefix, String suffix) {
        String uniqueId = UUID.randomUUID().toString().replace("-", "");
        return (prefix == null ? "" : prefix) + uniqueId + (suffix == null ? "" : suffix);
    }
}
