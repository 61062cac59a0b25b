package com.fenvoria.utils;

import android.util.Log;

public class CalviFenLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
