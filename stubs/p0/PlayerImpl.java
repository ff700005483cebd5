// Stand-in for ExoPlayer: the player's state that the analytics collector reads (formats, timeline, period).
package p0;

import i0.MediaFormat;
import i0.Timeline;
import java.util.Collections;
import q0.AnalyticsCollector;

public class PlayerImpl {
    public MediaFormat videoFormat;
    public final AnalyticsCollector analyticsCollector;
    public Timeline timeline = new Timeline(Collections.emptyList());
    public int currentPeriodIndex;

    public PlayerImpl(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
        analyticsCollector.player = this;
    }

    public Timeline currentTimeline() {
        return timeline;
    }

    public static final class ComponentListener {
        public final PlayerImpl player;

        public ComponentListener(PlayerImpl player) {
            this.player = player;
        }
    }
}
