// Stand-in for the Kuaishou attribution SDK's TurboAgent: accepts the calls and reports nothing.
package com.kwai.monitor.log;

import android.app.Activity;

public class TurboAgent {

    public static void init(TurboConfig config) {
    }

    public static void onAppActive() {
    }

    public static void onPay(double amount) {
    }

    public static void onRegister() {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPagePause(Activity activity) {
    }

    public static void onGameCreateRole(String roleName) {
    }
}
