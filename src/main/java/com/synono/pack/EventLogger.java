/*
 * Adapts LogSink to an OnResultListener: every severity and tag is accepted, and each message is
 * forwarded unchanged.
 */
package com.synono.pack;

/**
 * 将日志转发给委托对象的Logger
 *
 */
public class EventLogger implements LogSink {

    public final OnResultListener delegate;

    public EventLogger() {
        // The delegate is read from the LogFormatter singleton once, at construction; later
        // changes there are not seen.
        delegate = LogFormatter.getInstance().getDelegate();
    }

    public EventLogger(OnResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isLoggable(int severity, String tag) {
        return true;
    }

    @Override
    public void log(int severity, String tag, String msg) {
        delegate.onResult(severity, tag, msg);
    }
}
