/*
 * Logging contract with formatted calls per level, raw JSON or XML output, value and throwable
 * logging, and a list of LogSink adapters that callers may add to or clear.
 */
package com.synono.pack;

public interface Logger {

    Logger tag(String tag);

    /**
     * Unlike the per-level methods, this one takes the level, tag and throwable explicitly, with
     * no format arguments.
     */
    void println(int level, String tag, String msg, Throwable throwable);

    void logValue(Object object);

    void logVerbose(String format, Object... args);

    void logThrowable(Throwable throwable, String format, Object... args);

    void json(String json);

    void logWarn(String format, Object... args);

    void xml(String xml);

    void logError(String format, Object... args);

    void logDebug(String format, Object... args);

    void logInfo(String format, Object... args);

    void logFatal(String format, Object... args);

    void addAdapter(LogSink adapter);

    void clearAdapters();
}
