package com.synono.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * sdk接口实现类需实现的方法
 */
public interface SdkInterface {
    void init(Activity activity);

    void login(Activity activity);

    void switchAccount(Activity activity);

    void pay(Activity activity, HashMap<String, String> params);

    String prePay(Activity activity);

    void submitInfo(Activity activity, HashMap<String, String> data);

    void exitGame(Activity activity);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
