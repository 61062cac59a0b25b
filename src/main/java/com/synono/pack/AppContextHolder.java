package com.synono.pack;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context get() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
