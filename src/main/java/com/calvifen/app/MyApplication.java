/*
 * Application entry that runs JYSdkApplication setup first and then hands the context and
 * application to H5ApplicationHelper, clearing isInitX5 beforehand so the helper skips its own X5
 * start.
 */
package com.calvifen.app;

import android.content.Context;

import com.synono.fxsdk.core.api.JYSdkApplication;
import com.calvifen.h5game.H5ApplicationHelper;

public class MyApplication  extends JYSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        H5ApplicationHelper.isInitX5 = false;//true表示H5的需要自己来初始化x5内核
        H5ApplicationHelper.onCreate(this);
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        H5ApplicationHelper.attachBaseContext(base);
    }
}
