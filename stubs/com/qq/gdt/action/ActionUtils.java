// Stand-in for the Tencent GDT action SDK's ActionUtils: accepts the events and reports nothing.
package com.qq.gdt.action;

public class ActionUtils {

    public static void onLogin(String method, boolean success) {
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
    }

    public static void onRegister(String method, boolean success) {
    }

    public static void onCreateRole(String role) {
    }
}
