package com.fenvoria.entity;

import org.json.JSONObject;

/**
 * 角色信息, from the page's role JSON; type is "login", "lvUp" or "create".
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    private String partyName;
    private String rolePower;
    private String type;

    public RoleInfo(JSONObject json) {
        roleId = json.optString("roleId", null);
        roleName = json.optString("roleName", null);
        roleLevel = json.optString("roleLevel", null);
        serverId = json.optString("serverId", null);
        serverName = json.optString("serverName", null);
        vipLevel = json.optString("vipLevel", null);
        partyName = json.optString("partyName", null);
        rolePower = json.optString("rolePower", null);
        type = json.optString("type", null);
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getType() {
        return type;
    }
}
