/*
 * Executor over a ThreadPoolExecutor whose PriorityBlockingQueue orders waiting tasks by priority
 * ordinal, then by a global submission counter. execute stamps each PriorityRunnable before
 * handing it on, so equal priorities run oldest first when ascending and newest first otherwise;
 * plain Runnables compare equal to everything.
 */
package com.synono.pack;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityThreadPool implements Executor {

    public static final int CORE_POOL_SIZE = 5;
    public static final int MAX_POOL_SIZE = 256;
    public static final int KEEP_ALIVE_SECONDS = 1;
    /**
     * Static, so sequence numbers are unique across all pools in the process.
     */
    public static final AtomicLong sequence = new AtomicLong(0);
    /**
     * The counter is shared by every pool's threads; the third thread created anywhere gets suffix
     * 3.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(threadCount.getAndIncrement()));
        }
    };

    public static final Comparator<Runnable> ascendingComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable runnable0, Runnable runnable1) {
            if (runnable0 instanceof PriorityRunnable && runnable1 instanceof PriorityRunnable) {
                PriorityRunnable priorityRunnable0 = (PriorityRunnable) runnable0;
                PriorityRunnable priorityRunnable1 = (PriorityRunnable) runnable1;
                // Lower ordinal runs first; ties compare sequence, e.g. 7 and 9 give -2, putting 7
                // ahead.
                int result = priorityRunnable0.priority.ordinal() - priorityRunnable1.priority.ordinal();
                return result == 0 ? (int) (priorityRunnable0.sequence - priorityRunnable1.sequence) : result;
            } else {
                return 0;
            }
        }
    };

    public static final Comparator<Runnable> descendingComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable runnable0, Runnable runnable1) {
            if (runnable0 instanceof PriorityRunnable && runnable1 instanceof PriorityRunnable) {
                PriorityRunnable priorityRunnable0 = (PriorityRunnable) runnable0;
                PriorityRunnable priorityRunnable1 = (PriorityRunnable) runnable1;
                int result = priorityRunnable0.priority.ordinal() - priorityRunnable1.priority.ordinal();
                // The tie-break is reversed: sequences 7 and 9 give 2, so the later submission, 9,
                // runs first.
                return result == 0 ? (int) (priorityRunnable1.sequence - priorityRunnable0.sequence) : result;
            } else {
                return 0;
            }
        }
    };

    public final ThreadPoolExecutor executor;

    public PriorityThreadPool(boolean ascending) {
        this(CORE_POOL_SIZE, ascending);
    }

    public PriorityThreadPool(int corePoolSize, boolean ascending) {
        // PriorityBlockingQueue is unbounded (256 is only its initial capacity), so once
        // corePoolSize threads exist new tasks queue rather than add threads, and priority order
        // applies only to queued tasks.
        PriorityBlockingQueue<Runnable> workQueue = new PriorityBlockingQueue<Runnable>(
                MAX_POOL_SIZE, ascending ? ascendingComparator : descendingComparator);

        executor = new ThreadPoolExecutor(
                corePoolSize, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    public int getCorePoolSize() {
        return executor.getCorePoolSize();
    }

    /**
     * Only positive sizes reach the executor; zero and negatives are ignored.
     */
    public void setCorePoolSize(int corePoolSize) {
        if (corePoolSize > 0) {
            executor.setCorePoolSize(corePoolSize);
        }
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /**
     * True when active tasks reach corePoolSize, e.g. 5 of 5; getActiveCount is approximate, so
     * this is a hint.
     */
    public boolean isBusy() {
        return executor.getActiveCount() >= executor.getCorePoolSize();
    }

    @Override
    public void execute(Runnable command) {
        // The stamp must come before execute because the queue compares tasks as soon as they are
        // inserted.
        if (command instanceof PriorityRunnable) {
            ((PriorityRunnable) command).sequence = sequence.getAndIncrement();
        }
        executor.execute(command);
    }

}
