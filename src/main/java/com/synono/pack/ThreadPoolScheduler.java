/*
 * Runs each Runnable posted by the Bus on a cached thread pool. Tasks therefore leave the caller's
 * thread and may run in parallel, with no ordering between them.
 */
package com.synono.pack;

import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.scheduler.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 执行工作线程
 */
public class ThreadPoolScheduler implements Scheduler {

    public Bus bus;
    public Executor executor;

    public ThreadPoolScheduler(Bus bus) {
        this.bus = bus;

        // A cached pool starts a new thread whenever no idle one exists, so a burst of posts can
        // start many threads.
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void post(Runnable runnable) {
        /** 把post的runnable放到线程池中执行 */
        executor.execute(runnable);
    }
}
