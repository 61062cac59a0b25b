/*
 * Scheduler that hands each posted runnable to the Handler given at construction, so it runs on
 * that handler's thread. The Bus is kept in a public field.
 */
package com.synono.pack;

import android.os.Handler;

import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.scheduler.Scheduler;

public class HandlerScheduler implements Scheduler {
    public Bus bus;
    public Handler handler;

    public HandlerScheduler(Bus bus, Handler handler) {
        this.bus = bus;
        this.handler = handler;
    }

    @Override
    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }
}
