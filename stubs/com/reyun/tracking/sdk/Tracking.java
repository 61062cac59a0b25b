// Stand-in for the ReYun tracking SDK's Tracking: accepts the calls and reports nothing.
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.Map;

public class Tracking {

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setEvent(String eventName, Map<String, Object> attributes) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }
}
