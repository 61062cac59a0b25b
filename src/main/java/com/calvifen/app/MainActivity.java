/*
 * Forwards each activity lifecycle, result and configuration callback to the JYSdkApi singleton
 * after the H5Activity superclass has handled it. The SDK is therefore told about every event in
 * the order the platform delivers it, but only once the page host has done its own work. onCreate
 * also sets the inherited permissions field and overrides waitForSdk, before the SDK is told the
 * activity exists.
 */
package com.calvifen.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.synono.fxsdk.core.api.JYSdkApi;
import com.calvifen.h5game.H5Activity;

public class MainActivity extends H5Activity {


    /**
     * Every override here calls super first and the SDK second, so the SDK never sees an event
     * before the H5 host has processed it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JYSdkApi.getInstance().sdkOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JYSdkApi.getInstance().sdkOnNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JYSdkApi.getInstance().sdkOnConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JYSdkApi.getInstance().sdkOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JYSdkApi.getInstance().sdkOnRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JYSdkApi.getInstance().sdkOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JYSdkApi.getInstance().sdkOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JYSdkApi.getInstance().sdkOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JYSdkApi.getInstance().sdkOnStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JYSdkApi.getInstance().sdkOnDestroy(this);
    }

    //奇游SDK是否要初始化完成
    @Override
    protected boolean waitForSdk() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //申请Android权限
        permissions = new String[]{};
        super.onCreate(savedInstanceState);
        // sdkOnCreate comes after super.onCreate, so the layout and WebView set up by the
        // superclass exist before the SDK is notified.
        JYSdkApi.getInstance().sdkOnCreate(this);
    }

}
