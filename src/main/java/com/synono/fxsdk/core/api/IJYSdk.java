package com.synono.fxsdk.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.synono.fxsdk.core.api.callback.JYCallback;
import com.synono.fxsdk.core.api.callback.JYLogoutCallback;
import com.synono.fxsdk.core.api.callback.JYPayCallback;

public interface IJYSdk {

    void sdkInit(Activity activity, String appKey, JYCallback callback);

    String sdkGetConfig(Activity activity);

    void setLogoutCallback(JYLogoutCallback callback);

    void sdkLogin(Activity activity, JYCallback callback);

    void sdkSwitchAccount(Activity activity, JYCallback callback);

    void sdkLogout(Activity activity);

    void sdkPay(Activity activity, JYPayInfo payInfo, JYPayCallback callback);

    void sdkSubmitInfo(Activity activity, JYSubmitInfo submitInfo, JYCallback callback);

    void sdkGameExit(Activity activity, JYCallback callback);

    void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void sdkOnNewIntent(Activity activity, Intent intent);

    void sdkOnConfigurationChanged(Activity activity, Configuration newConfig);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void sdkOnCreate(Activity activity);

    void sdkOnRestart(Activity activity);

    void sdkOnStart(Activity activity);

    void sdkOnResume(Activity activity);

    void sdkOnPause(Activity activity);

    void sdkOnStop(Activity activity);

    void sdkOnDestroy(Activity activity);
}
