// Stand-in for ExoPlayer: the id of a media period in the playback queue.
package F0;

public final class MediaPeriodKey {
    public final Object periodUid;

    public MediaPeriodKey(Object periodUid) {
        this.periodUid = periodUid;
    }
}
