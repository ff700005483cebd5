/*
 * Holds one integer variant, fixed when constructed and public for reading.
 */
package app.analytics;

public final class AnalyticsSupplier {
    public final int variant;

    public AnalyticsSupplier(int variant) {
        this.variant = variant;
    }
}
