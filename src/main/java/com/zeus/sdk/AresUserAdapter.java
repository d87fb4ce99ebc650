/*
 * Empty IUser: every action does nothing and showAccountCenter answers false. Support checks
 * answer false for any name.
 */
package com.zeus.sdk;

import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.plugin.ifc.IUser;

/**
 * 用户的空实现，渠道只实现需要的方法，调用{@link IUser#isSupportMethod(String)} 判断是否支持.
 */
public class AresUserAdapter implements IUser {

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void loginCustom(String param) {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void postGiftCode(String code) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // False for every name, including null, so a caller that checks support first skips every
        // method here until a subclass overrides this.
        return false;
    }
}
