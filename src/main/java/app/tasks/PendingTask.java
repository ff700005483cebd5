package app.tasks;

import java.util.concurrent.CompletableFuture;

/**
 * A task's outcome, once settled: a result or an exception. Callers block on it through
 * Tasks.await.
 */
public final class PendingTask extends CompletableFuture<Object> {
}
