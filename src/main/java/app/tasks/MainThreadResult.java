package app.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A method result that answers on the main thread: a wrapper posts what it gets to the result it
 * holds, and a subclass that overrides both calls answers directly.
 */
public class MainThreadResult {
    public final Object result;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadResult(Object result) {
        this.result = result;
    }

    public void success(Object value) {
        // result must itself be a MainThreadResult, or the posted lambda throws ClassCastException
        // on the main thread.
        handler.post(() -> ((MainThreadResult) result).success(value));
    }

    public void error(String code, String message, Object details) {
        // Posts task 0, which reads this wrapper from quaternary and calls error on its result.
        handler.post(new TaskRunnable(code, message, details, this, 0, false));
    }
}
