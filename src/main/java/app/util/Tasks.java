package app.util;

import app.tasks.PendingTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Tasks {
    private Tasks() {
    }

    /** Blocks until the task settles; its exception comes as the cause of an ExecutionException. */
    public static <T> T await(Future<T> task) throws ExecutionException, InterruptedException {
        return task.get();
    }

    /**
     * Hands back a PendingTask already completed with result, for callers that need a task but
     * already hold the value.
     */
    public static PendingTask completed(Object result) {
        PendingTask task = new PendingTask();
        task.complete(result);
        return task;
    }
}
