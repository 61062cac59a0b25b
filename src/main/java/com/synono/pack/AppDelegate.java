package com.synono.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 生命周期代理
 */
public interface AppDelegate {
    void attachBaseContext(Application application, Context context);

    void onCreate(Application application);

    void onTerminate();

    void onConfigurationChanged(Configuration configuration);
}
