// Stand-in for Google Mobile Ads: the shared audio track release executor and its count of tracks in flight.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;

public final class UE {
    public static final Object Z = new Object();
    public static int b0;
    public static ExecutorService a0;

    private UE() {
    }
}
