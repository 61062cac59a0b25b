/*
 * Wraps a task with a priority, where null means PriorityLevel.DEFAULT, and a sequence number the
 * pool stamps to order equal priorities.
 */
package com.synono.pack;

public class PriorityRunnable implements Runnable {

    public final PriorityLevel priority;
    public final Runnable task;

    public long sequence;

    public PriorityRunnable(PriorityLevel priority, Runnable task) {
        this.priority = priority == null ? PriorityLevel.DEFAULT : priority;
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
