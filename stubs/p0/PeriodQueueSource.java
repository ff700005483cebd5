// Stand-in for ExoPlayer: the player listener that hands media-period queue updates to the analytics collector.
package p0;

import q0.AnalyticsCollector;

public final class PeriodQueueSource {
    public final AnalyticsCollector analyticsCollector;

    public PeriodQueueSource(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
