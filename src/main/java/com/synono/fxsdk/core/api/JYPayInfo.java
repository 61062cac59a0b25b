package com.synono.fxsdk.core.api;

import java.util.HashMap;

/**
 * 支付信息
 */
public class JYPayInfo {

    private final HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> toHash() {
        return new HashMap<>(params);
    }

    public static class PayBuilder {
        private final JYPayInfo info = new JYPayInfo();

        private PayBuilder put(String key, String value) {
            info.params.put(key, value);
            return this;
        }

        public PayBuilder payOrderId(String orderId) {
            return put(JYConstants.PAY_ORDER_ID, orderId);
        }

        public PayBuilder payMoney(int money) {
            return put(JYConstants.PAY_MONEY, String.valueOf(money));
        }

        public PayBuilder payOrderName(String orderName) {
            return put(JYConstants.PAY_ORDER_NAME, orderName);
        }

        public PayBuilder payExt(String ext) {
            return put(JYConstants.PAY_EXT, ext);
        }

        public PayBuilder payRoleId(String roleId) {
            return put(JYConstants.PAY_ROLE_ID, roleId);
        }

        public PayBuilder payRoleName(String roleName) {
            return put(JYConstants.PAY_ROLE_NAME, roleName);
        }

        public PayBuilder payRoleLevel(String roleLevel) {
            return put(JYConstants.PAY_ROLE_LEVEL, roleLevel);
        }

        public PayBuilder payServerId(String serverId) {
            return put(JYConstants.PAY_SERVER_ID, serverId);
        }

        public PayBuilder payServerName(String serverName) {
            return put(JYConstants.PAY_SERVER_NAME, serverName);
        }

        public PayBuilder payRoleVip(String roleVip) {
            return put(JYConstants.PAY_ROLE_VIP, roleVip);
        }

        public JYPayInfo build() {
            return info;
        }
    }
}
