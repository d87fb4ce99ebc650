package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

/**
 * Game-facing callback. Codes from the SDK listener arrive through runOnMainThread. The init
 * failure caught in init arrives on the caller's thread instead.
 */
public interface AresInitListener {

    /**
     * 初始化结果回调
     * @param code 返回:
     *             1：初始化成功
     *             2：初始化失败
     * @param msg
     */
    void onInitResult(int code, String msg);

    /**
     * 登录回调
     *
     * @param code Return:
     *             4:登录成功
     *             5:登录失败
     * @param token 登录成功时的Token，失败时为null
     */
    void onLoginResult(int code, AresToken token);

    /**
     * 注销登录回调，在注销或者切换账号的时候请求到这里
     */
    void onLogout();

    /**
     * 支付结果回调
     * @param code 10:支付成功 11:支付失败 33:用户取消 34、35:其他支付状态
     * @param msg
     */
    void onPayResult(int code, String msg);

    /**
     * 切换账号成功回调
     * @param token 切换后账号的Token
     */
    void onSwitchAccount(AresToken token);
}
