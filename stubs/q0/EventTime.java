// Stand-in for ExoPlayer: when an analytics event happened and in which media period.
package q0;

import F0.MediaPeriodKey;

public final class EventTime {
    /**
     * Unlike ExoPlayer, this keeps neither the time nor the period.
     */
    public EventTime(long realtimeMs, MediaPeriodKey period) {
    }
}
