/*
 * LinePrinter that writes each line directly to Logcat with Log.println.
 */
package com.synono.pack;

import android.util.Log;

public class LogcatPrinter implements LinePrinter {
    @Override
    public void println(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
