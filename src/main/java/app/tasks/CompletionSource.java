package app.tasks;

/**
 * Settles its task once, with a result or an exception.
 */
public class CompletionSource {
    public final PendingTask task = new PendingTask();

    /**
     * Throws IllegalStateException if the task is already complete; use trySetResult where a
     * second settle can happen.
     */
    public void setResult(Object result) {
        if (!task.complete(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!task.completeExceptionally(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Returns false, changing nothing, once the task is complete. */
    public boolean trySetResult(Object result) {
        return task.complete(result);
    }
}
