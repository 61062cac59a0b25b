/*
 * Contract for dispatching runnables and BaseTask work, with separate paths for background, IO,
 * delayed and posted runs, and a grouped run that returns a cancellable handle.
 */
package com.synono.pack;

public interface TaskExecutor {
    void execute(Runnable runnable);

    void executeBackground(Runnable runnable);

    void executeDelayed(Runnable runnable, long delay);

    void executeIo(Runnable runnable);

    <T extends BaseTask<?>> Callback.Cancellable invokeTasks(Callback.TaskCallback<T> taskCallback, T... tasks);

    <T> T call(BaseTask<T> task) throws Throwable;

    <T> BaseTask<T> wrapTask(BaseTask<T> task);

    void post(Runnable runnable);
}
