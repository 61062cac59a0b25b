/*
 * Implements every AppLifecycle callback with an empty body, for places that need a lifecycle
 * object but should run no hooks.
 */
package com.synono.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class NoOpAppLifecycle implements AppLifecycle {
    @Override
    public void attachBaseContext(Application context, Context base) {
    }

    @Override
    public void onCreate(Application context) {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }
}
