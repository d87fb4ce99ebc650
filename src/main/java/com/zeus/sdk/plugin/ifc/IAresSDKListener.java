package com.zeus.sdk.plugin.ifc;

import com.zeus.sdk.param.AresToken;

/**
 * Sdk回调接口
 */
public interface IAresSDKListener {
    /**
     * 结果回调
     */
    void onResult(int code, String result);

    /**
     * 登录回调
     */
    void onLoginResult(String result);

    /**
     * 切换账号回调
     */
    void onSwitchAccount(String result);

    /**
     * 登出回调
     */
    void onLogout();


    /**
     * auth_token 返回回调
     */
    void onAuthResult(AresToken token);
}
