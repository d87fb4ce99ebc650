package com.zeus.sdk.base;

/**
 * 退出游戏的回调监听
 */
public interface AresExitListener {

    /**
     * 退出游戏时调用，由AresPlatform.exitSDK触发
     *
     * @deprecated
     */
    @Deprecated
    void onGameExit();

}
