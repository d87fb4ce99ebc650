/*
 * User plugin contract for login, logout, exit, account switching, the account center, role data
 * submission, anti-addiction queries, real-name registration and gift codes.
 */
package com.zeus.sdk.plugin.ifc;

import com.zeus.sdk.param.UserExtraData;

public interface IUser extends IPlugin {
    void login();

    void logout();

    void exit();

    void loginCustom(String param);

    boolean showAccountCenter();

    /**
     * 切换账号
     */
    void switchLogin();


    void submitExtraData(UserExtraData extraData);

    /**
     * 查询防沉迷信息
     */
    void queryAntiAddiction();

    /**
     * 实名认证
     */
    void realNameRegister();

    void postGiftCode(String code);
}
