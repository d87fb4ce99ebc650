/*
 * Receives a payment result as an integer code plus a message.
 */
package com.zeus.sdk.base;

public interface AresPayListener {
    void onResult(int code, String msg);
}
