package com.fenvoria.exception;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃收集: logs an uncaught exception, then hands it to the handler that was there before.
 */
public class CrashCollector {
    private static final String TAG = "CrashCollector";

    public static void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "crash in " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
