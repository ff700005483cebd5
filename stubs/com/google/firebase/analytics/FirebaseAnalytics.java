// Stand-in for Firebase Analytics: the analytics entry point over its measurement client.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.Measurement;

public final class FirebaseAnalytics {
    public final Measurement a;

    public FirebaseAnalytics(Measurement a) {
        this.a = a;
    }
}
