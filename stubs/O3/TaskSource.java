// Stand-in for Play services Tasks: the writable side of a task; it completes once.
package O3;

import java.util.concurrent.CompletableFuture;

public final class TaskSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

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
}
