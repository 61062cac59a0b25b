package com.synono.fxsdk.core.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.synono.pack.SdkApplication;

/**
 * 接入方的 Application 继承此类，生命周期转给 SdkApplication
 */
public class JYSdkApplication extends Application {

    public final SdkApplication sdkApplication = new SdkApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sdkApplication.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdkApplication.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        sdkApplication.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkApplication.onConfigurationChanged(newConfig);
    }
}
