package com.synono.pack;

public interface LogPrinter2 {
    void println(int priority, String tag, String msg);
}
