/*
 * Holds three role strings, each set through its own setter; each field starts null and stays null
 * until set, and no value is checked or converted.
 */
package com.zeus.sdk.param;

/**
 * The player's role: level, name and the name of its server.
 */
public class UserExtraData {
    private String roleLevel;
    private String roleName;
    private String serverName;

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Unset fields print as the text null: with only a name set, roleLevel and serverName both
     * show null.
     */
    @Override
    public String toString() {
        return "UserExtraData{roleLevel=" + roleLevel + ", roleName=" + roleName + ", serverName=" + serverName + "}";
    }
}
