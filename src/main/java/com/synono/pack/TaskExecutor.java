package com.synono.pack;

public interface TaskExecutor {
    void execute(Runnable runnable);

    void executeBackground(Runnable runnable);

    void executeDelayed(Runnable runnable, long delay);

    void executeIo(Runnable runnable);

    <T extends Task<?>> Callback.Cancellable invokeTasks(Callback.TaskCallback<T> taskCallback, T... tasks);

    <T> T call(Task<T> task) throws Throwable;

    <T> Task<T> wrapTask(Task<T> task);

    void post(Runnable runnable);
}
