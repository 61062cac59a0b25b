package com.synono.pack;

public interface Logger2 {

    Logger2 tag(String tag);

    void println(int level, String tag, String msg, Throwable throwable);

    void logValue(Object object);

    void logVerbose(String format, Object... args);

    void logThrowable(Throwable throwable, String format, Object... args);

    void warn(String msg);

    void logWarn(String format, Object... args);

    void error(String msg);

    void logError(String format, Object... args);

    void logDebug(String format, Object... args);

    void logInfo(String format, Object... args);

    void logFatal(String format, Object... args);

    void logRecord(LogSink sink);

    void flush();
}
