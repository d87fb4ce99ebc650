/*
 * Five kinds of ad event, sent with each report through ChannelCallbackHelper.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告回调事件类型
 */
public enum AdCallbackType {
    SHOW_AD,
    CLICK_AD,
    CLOSE_AD,
    PLAY_FINISH,
    ERROR_AD
}
