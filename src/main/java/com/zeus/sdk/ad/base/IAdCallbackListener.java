/*
 * Single callback per ad event, carrying format, event kind and event name.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告展示、点击、关闭、播放完成和错误的回调
 */
public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType);
}
