package com.synono.pack;

public class LogPrinter implements LogSink {
    public final OnResultListener writer;

    public LogPrinter() {
        this.writer = LogFormatter.getInstance().getDelegate();
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }

    @Override
    public void log(int level, String tag, String message) {
        this.writer.onResult(level, tag, message);
    }

    public LogPrinter(OnResultListener writer) {
        this.writer = writer;
    }
}
