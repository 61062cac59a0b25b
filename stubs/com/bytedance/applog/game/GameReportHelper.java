// Stand-in for the ByteDance (Ocean Engine) AppLog SDK's GameReportHelper: accepts the game events and reports nothing.
package com.bytedance.applog.game;

public class GameReportHelper {

    public static void onEventLogin(String method, boolean success) {
    }

    public static void onEventCreateGameRole(String roleId) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
    }

    public static void onEventRegister(String method, boolean success) {
    }
}
