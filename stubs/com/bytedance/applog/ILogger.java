// Stand-in for the ByteDance (Ocean Engine) AppLog SDK's ILogger callback.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
