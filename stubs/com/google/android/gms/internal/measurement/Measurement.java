// Stand-in for Firebase Analytics: the measurement client; it runs its steps on its executor and keeps the user id.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.Executor;

public final class Measurement {
    private final Executor executor;
    public volatile String userId;

    public Measurement(Executor executor) {
        this.executor = executor;
    }

    public void c(Runnable step) {
        executor.execute(step);
    }
}
