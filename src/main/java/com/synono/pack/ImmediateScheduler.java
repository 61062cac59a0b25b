/*
 * Runs each posted Runnable at once on the caller's thread. The bus is only stored.
 */
package com.synono.pack;

import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.scheduler.Scheduler;

public class ImmediateScheduler implements Scheduler {

    public Bus bus;

    public ImmediateScheduler(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void post(Runnable r) {
        // Any exception from r reaches the poster directly.
        r.run();
    }
}
