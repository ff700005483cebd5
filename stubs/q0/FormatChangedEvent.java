// Stand-in for ExoPlayer: a decoder input format change (trackKind 0 video, 1 audio).
package q0;

import i0.MediaFormat;
import p0.ReuseEvaluation;

public final class FormatChangedEvent {
    public final MediaFormat format;
    public final int trackKind;

    public FormatChangedEvent(EventTime eventTime, MediaFormat format, ReuseEvaluation evaluation, int trackKind) {
        this.format = format;
        this.trackKind = trackKind;
    }
}
