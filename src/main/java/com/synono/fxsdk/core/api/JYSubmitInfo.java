package com.synono.fxsdk.core.api;

import java.util.HashMap;

/**
 * 角色上报信息
 */
public class JYSubmitInfo {

    private final HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> toHash() {
        return new HashMap<>(params);
    }

    public static class SubmitBuilder {
        private final JYSubmitInfo info = new JYSubmitInfo();

        private SubmitBuilder put(String key, String value) {
            info.params.put(key, value);
            return this;
        }

        public SubmitBuilder submitRoleId(String roleId) {
            return put(JYConstants.SUBMIT_ROLE_ID, roleId);
        }

        public SubmitBuilder submitRoleName(String roleName) {
            return put(JYConstants.SUBMIT_ROLE_NAME, roleName);
        }

        public SubmitBuilder submitRoleLevel(String roleLevel) {
            return put(JYConstants.SUBMIT_ROLE_LEVEL, roleLevel);
        }

        public SubmitBuilder submitServerId(String serverId) {
            return put(JYConstants.SUBMIT_SERVER_ID, serverId);
        }

        public SubmitBuilder submitServerName(String serverName) {
            return put(JYConstants.SUBMIT_SERVER_NAME, serverName);
        }

        public SubmitBuilder submitVip(String vip) {
            return put(JYConstants.SUBMIT_VIP, vip);
        }

        public SubmitBuilder submitParty(String partyName) {
            return put(JYConstants.SUBMIT_PARTY_NAME, partyName);
        }

        public SubmitBuilder setRoleFightValue(String fightValue) {
            return put(JYConstants.SUBMIT_FIGHT_VALUE, fightValue);
        }

        public SubmitBuilder submitType(String type) {
            return put(JYConstants.SUBMIT_TYPE, type);
        }

        public JYSubmitInfo build() {
            return info;
        }
    }
}
