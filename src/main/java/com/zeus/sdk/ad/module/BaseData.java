/*
 * Bean for the success flag and message. The fields are protected so subclasses can read them
 * directly. A success flag that is never set stays false.
 */
package com.zeus.sdk.ad.module;

/**
 * Common part of every server answer: {"success":bool,"message":String,...}.
 */
public class BaseData {
    protected String message;
    protected boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
