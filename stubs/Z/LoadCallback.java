// Stand-in for EmojiCompat: passes the load result on, then shuts the loading executor down.
package Z;

import com.google.android.gms.internal.measurement.g2_2;
import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallback extends g2_2 {
    private final g2_2 callback;
    private final ThreadPoolExecutor executor;

    public LoadCallback(g2_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void p(Throwable t) {
        try {
            callback.p(t);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void q(Object repo) {
        try {
            callback.q(repo);
        } finally {
            executor.shutdown();
        }
    }
}
