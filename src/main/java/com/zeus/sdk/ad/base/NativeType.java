/*
 * Native ad kinds; NONE is the only value defined.
 */
package com.zeus.sdk.ad.base;

/**
 * 原生广告类型
 */
public enum NativeType {
    NONE
}
