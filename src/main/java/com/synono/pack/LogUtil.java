/*
 * Static helpers that write straight to android.util.Log, bypassing LogFacade and its adapters.
 * Each method returns at once unless AppProvider.isDebugEnabled() is true. Otherwise it builds its
 * tag with getCallerTag from the calling stack frame, so each message carries the caller's class,
 * method and line. The shared tag field is prefixed to that text whenever it is non-empty.
 */
package com.synono.pack;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * Public and mutable prefix for every tag; setting it empty or null drops the prefix.
     */
    public static String tag = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Frame 0 is getCallerTag and frame 1 the LogUtil method that called it, so this only names
     * the right caller when invoked from one of this class's logging methods.
     */
    public static String getCallerTag() {
        // Index 2 is the code that called the public logging method
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        
        String fullClassName = caller.getClassName();
        // Keeps the text after the last match of a decoded separator; if there is none,
        // lastIndexOf gives -1 and the whole class name is kept.
        String className = fullClassName.substring(fullClassName.lastIndexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + 1);
        String methodName = caller.getMethodName();
        // StackTraceElement reports a negative line number when the line is unavailable.
        int lineNumber = caller.getLineNumber();

        String format = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        // The decoded format receives class name, method name and line number in that order.
        String result = String.format(format, className, methodName, lineNumber);
        if (!TextUtils.isEmpty(tag)) {
            result = tag + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result;
        }
        return result;
    }

    public static void error(String msg) {
        // The debug check runs before getCallerTag, so with debugging off no stack trace is
        // created.
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.e(getCallerTag(), msg);
    }

    public static void error(String msg, Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.e(getCallerTag(),msg,throwable);
    }

    public static void info(String msg) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.i(getCallerTag(), msg);
    }

    public static void info(String msg, Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.i(getCallerTag(), msg, throwable);
    }

    public static void debug(String msg) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.d(getCallerTag(), msg);
    }

    public static void debug(String msg, Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.d(getCallerTag(), msg, throwable);
    }

    public static void verbose(String msg) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.v(getCallerTag(), msg);
    }

    public static void verbose(String msg, Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.v(getCallerTag(), msg, throwable);
    }

    public static void wtf(String msg) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.wtf(getCallerTag(), msg);
    }

    public static void wtf(String msg, Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.wtf(getCallerTag(), msg, throwable);
    }

    /**
     * Uses the Log.wtf overload that takes only a throwable, so there is no message text.
     */
    public static void wtf(Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.wtf(getCallerTag(), throwable);
    }

    public static void warn(String msg) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.w(getCallerTag(), msg);
    }

    public static void warn(String msg, Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.w(getCallerTag(), msg, throwable);
    }

    public static void warn(Throwable throwable) {
        if (!AppProvider.isDebugEnabled()) {
            return;
        }
        Log.w(getCallerTag(), throwable);
    }
}
