package com.synono.pack;

/**
 * 日志输出端
 */
public interface LogSink {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
