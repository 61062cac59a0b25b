package com.synono.fxsdk.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.synono.fxsdk.core.api.callback.JYCallback;
import com.synono.fxsdk.core.api.callback.JYLogoutCallback;
import com.synono.fxsdk.core.api.callback.JYPayCallback;
import com.synono.pack.JYSdkImpl;

/**
 * SDK对外接口，调用转给 JYSdkImpl
 */
public class JYSdkApi {

    private static JYSdkApi instance;

    private final IJYSdk sdk;

    private JYSdkApi() {
        sdk = new JYSdkImpl();
    }

    public static synchronized JYSdkApi getInstance() {
        if (instance == null) {
            instance = new JYSdkApi();
        }
        return instance;
    }

    public void sdkInit(Activity activity, String appKey, JYCallback callback) {
        sdk.sdkInit(activity, appKey, callback);
    }

    public String sdkGetConfig(Activity activity) {
        return sdk.sdkGetConfig(activity);
    }

    public void setLogoutCallback(JYLogoutCallback callback) {
        sdk.setLogoutCallback(callback);
    }

    public void sdkLogin(Activity activity, JYCallback callback) {
        sdk.sdkLogin(activity, callback);
    }

    public void sdkSwitchAccount(Activity activity, JYCallback callback) {
        sdk.sdkSwitchAccount(activity, callback);
    }

    public void sdkPay(Activity activity, JYPayInfo payInfo, JYPayCallback callback) {
        sdk.sdkPay(activity, payInfo, callback);
    }

    public void sdkSubmitInfo(Activity activity, JYSubmitInfo submitInfo, JYCallback callback) {
        sdk.sdkSubmitInfo(activity, submitInfo, callback);
    }

    public void sdkGameExit(Activity activity, JYCallback callback) {
        sdk.sdkGameExit(activity, callback);
    }

    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.sdkOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
        sdk.sdkOnNewIntent(activity, intent);
    }

    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        sdk.sdkOnConfigurationChanged(activity, newConfig);
    }

    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdk.sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void sdkOnCreate(Activity activity) {
        sdk.sdkOnCreate(activity);
    }

    public void sdkOnRestart(Activity activity) {
        sdk.sdkOnRestart(activity);
    }

    public void sdkOnStart(Activity activity) {
        sdk.sdkOnStart(activity);
    }

    public void sdkOnResume(Activity activity) {
        sdk.sdkOnResume(activity);
    }

    public void sdkOnPause(Activity activity) {
        sdk.sdkOnPause(activity);
    }

    public void sdkOnStop(Activity activity) {
        sdk.sdkOnStop(activity);
    }

    public void sdkOnDestroy(Activity activity) {
        sdk.sdkOnDestroy(activity);
    }
}
