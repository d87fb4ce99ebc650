/*
 * Holds whether a login auth succeeded and the SDK user id it gave; suc is false until set.
 */
package com.zeus.sdk.param;

/**
 * The result of a login auth.
 */
public class AresToken {
    private boolean suc;
    private String sdkUserID;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }
}
