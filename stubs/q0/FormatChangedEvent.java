// Stand-in for ExoPlayer: a decoder input format change (trackKind 0 video, 1 audio).
package q0;

import i0.MediaFormat;
import p0.ReuseEvaluation;

public final class FormatChangedEvent {
    public final EventTime eventTime;
    public final MediaFormat format;
    public final ReuseEvaluation evaluation;
    public final int trackKind;

    public FormatChangedEvent(EventTime eventTime, MediaFormat format, ReuseEvaluation evaluation, int trackKind) {
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
        this.trackKind = trackKind;
    }
}
