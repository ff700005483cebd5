package app.util;

import app.tasks.PendingTask;

import java.util.concurrent.ExecutionException;

public final class CountryCodes {
    private CountryCodes() {
    }

    /** Blocks until the task settles; its exception comes as the cause of an ExecutionException. */
    public static Object await(PendingTask task) throws ExecutionException, InterruptedException {
        return task.get();
    }

    public static PendingTask completed(Object result) {
        PendingTask task = new PendingTask();
        task.complete(result);
        return task;
    }
}
