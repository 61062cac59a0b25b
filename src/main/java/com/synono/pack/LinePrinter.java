/*
 * Minimal sink for one already formatted log line with its priority and tag.
 */
package com.synono.pack;

public interface LinePrinter {
    void println(int priority, String tag, String msg);
}
