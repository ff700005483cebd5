// Stand-in for androidx Lifecycle: the lifecycle events dispatched here.
package androidx.lifecycle;

public enum j_2 {
    ON_PAUSE,
    ON_STOP
}
