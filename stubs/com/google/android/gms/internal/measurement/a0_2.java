// Stand-in for Firebase Analytics: a measurement step; variant 0 sets the user id.
package com.google.android.gms.internal.measurement;

public final class a0_2 implements Runnable {
    private final Measurement measurement;
    private final String value;
    private final int variant;

    public a0_2(Measurement measurement, String value, int variant) {
        this.measurement = measurement;
        this.value = value;
        this.variant = variant;
    }

    @Override
    public void run() {
        if (variant == 0) {
            measurement.userId = value;
        }
    }
}
