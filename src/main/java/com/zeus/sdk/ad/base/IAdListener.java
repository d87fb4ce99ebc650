/*
 * Receives the ad SDK's init outcome as code and message, and award notices.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告SDK初始化结果和奖励回调
 */
public interface IAdListener {
    void onInitResult(int code, String msg);

    void onAward(String msg);
}
