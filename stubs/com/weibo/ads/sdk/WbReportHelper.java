// Stand-in for the Weibo ads SDK's WbReportHelper: accepts the events and reports nothing.
package com.weibo.ads.sdk;

public class WbReportHelper {

    public static void onEventLogin() {
    }

    public static void onEventCreateRole() {
    }

    public static void onEventPurchase(String amount) {
    }

    public static void onEventRegister() {
    }

    public static void onEventActivate() {
    }
}
