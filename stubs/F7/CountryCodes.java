// Stand-in for Play services Tasks: blocking wait for a task.
package F7;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CountryCodes {
    private CountryCodes() {
    }

    /** Blocks until the task is done; returns its result or throws ExecutionException with its failure. */
    public static <T> T await(Future<T> task) throws ExecutionException, InterruptedException {
        return task.get();
    }
}
