/*
 * Result callback: onSuccess with the data, or onFailed with a code and message.
 */
package com.zeus.sdk;

public interface DataCallback<T> {
    void onSuccess(T async);
    void onFailed(int errorcode,String errorMsg);
}
