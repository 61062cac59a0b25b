/*
 * Static entry point that forwards every call to one shared Logger, which is a LogDispatcher
 * unless setDelegate swaps it. The priority constants match android.util.Log's values. tag returns
 * the delegate itself, so LogFacade.tag("Net").logDebug("x") tags just that one message.
 */
package com.synono.pack;

public final class LogFacade {
    /**
     * Public and non-final: setDelegate or direct assignment replaces the logger for all later
     * calls, and a null value makes every method throw NullPointerException.
     */
    public static Logger delegate = new LogDispatcher();

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    public static void setDelegate(Logger logger) {
        delegate = logger;
    }

    public static Logger tag(String tag) {
        return delegate.tag(tag);
    }

    public static void debug(String message, Object... args) {
        delegate.logDebug(message, args);
    }

    /**
     * Calls logThrowable with a null throwable, so the message goes out at ERROR priority without
     * a stack trace.
     */
    public static void error(String message, Object... args) {
        delegate.logThrowable(null, message, args);
    }

    public static void info(String message, Object... args) {
        delegate.logInfo(message, args);
    }

    public static void warn(String message, Object... args) {
        delegate.logWarn(message, args);
    }

    public static void verbose(String message, Object... args) {
        delegate.logVerbose(message, args);
    }

    /**
     * Forwards to logFatal, which LogDispatcher logs at ASSERT priority.
     */
    public static void wtf(String message, Object... args) {
        delegate.logFatal(message, args);
    }
    
    public static void error(Throwable throwable, String message, Object... args) {
        delegate.logThrowable(throwable, message, args);
    }

    public static void json(String json) {
        delegate.json(json);
    }

    public static void xml(String xml) {
        delegate.xml(xml);
    }

    public static void dump(Object object) {
        delegate.logValue(object);
    }

    public static void addAdapter(LogSink adapter) {
        delegate.addAdapter(adapter);
    }

    public static void clear() {
        delegate.clearAdapters();
    }

    public static void println(int priority, String tag, String message, Throwable throwable) {
        delegate.println(priority, tag, message, throwable);
    }
}
