// Stand-in for androidx Lifecycle's process lifecycle owner: its started/resumed counters, sent flags and registry.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class B_2 {
    /** Started activities. */
    public int C;
    /** Resumed activities. */
    public int D;
    /** Pause sent. */
    public boolean E;
    /** Stop sent. */
    public boolean F;
    public final Registry H = new Registry();

    /** The lifecycle registry: keeps the events it handles, in order. */
    public static class Registry {
        public final List<j_2> events = new ArrayList<>();

        /**
         * Only records the event, unlike androidx's LifecycleRegistry, which also notifies
         * observers.
         */
        public void e(j_2 event) {
            events.add(event);
        }
    }
}
