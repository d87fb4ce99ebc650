/*
 * Keeps one process-wide holder for an IUser, built through PluginFactory when init runs, and
 * forwards each call to it.
 */
package com.zeus.sdk.plugin;

import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.plugin.ifc.IUser;

/**
 * The user plugin (type 1). Every call is skipped when no plugin is configured.
 */
public class UserPlugin {
    private static UserPlugin instance;
    private IUser userPlugin;

    public static UserPlugin getInstance() {
        if (instance == null) {
            instance = new UserPlugin();
        }
        return instance;
    }

    public void init() {
        // Each call rebuilds the plugin and drops the previous one. The cast throws
        // ClassCastException when the configured class is not an IUser.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
    }

    /**
     * Answers false when no plugin is built, so a caller can ask this before relying on login,
     * exit or the account center.
     */
    public boolean isSupportMethod(String methodName) {
        return userPlugin != null && userPlugin.isSupportMethod(methodName);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }
}
