package com.calvifen.tools;

import android.util.Log;

public class Logger {
    private static final String TAG = "calvifen";

    public static void e(String msg) {
        // msg may be null (e.g. an exception without message); Log refuses a null message
        Log.e(TAG, String.valueOf(msg));
    }
}
