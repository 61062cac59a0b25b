package com.synono.fxsdk.framework.xbus.scheduler;

public interface Scheduler {
    void post(Runnable runnable);
}
