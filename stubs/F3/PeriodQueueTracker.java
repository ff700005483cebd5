// Stand-in for ExoPlayer: tracks the media-period queue and the playing, reading and current periods.
package F3;

import F0.MediaPeriodKey;
import com.google.common.collect.ImmutableList;
import i0.PeriodInfo;
import i0.Timeline;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import p0.PlayerImpl;

public class PeriodQueueTracker {
    public ImmutableList<Object> queue = ImmutableList.of();
    public MediaPeriodKey playingPeriod;
    public MediaPeriodKey readingPeriod;
    public MediaPeriodKey currentPeriod;
    public final PeriodInfo period = new PeriodInfo();
    public Map<MediaPeriodKey, Timeline> timelines = new HashMap<>();

    /** Maps each known period to the timeline; a period the timeline lacks keeps its old timeline. */
    public void updateTimelines(Timeline timeline) {
        List<Object> keys = new ArrayList<>(queue);
        Collections.addAll(keys, playingPeriod, readingPeriod, currentPeriod);
        Map<MediaPeriodKey, Timeline> updated = new HashMap<>();
        for (Object key : keys) {
            MediaPeriodKey id = (MediaPeriodKey) key;
            if (id == null) {
                continue;
            }
            Timeline value = timeline.getIndexOfPeriod(id.periodUid) != -1 ? timeline : timelines.get(id);
            if (value != null) {
                updated.put(id, value);
            }
        }
        timelines = updated;
    }

    /** The queue entry for the player's current period; with an empty queue, the playing period if it matches. */
    public static MediaPeriodKey findCurrentPeriod(
            PlayerImpl player, ImmutableList<Object> queue, MediaPeriodKey playing, PeriodInfo period) {
        Timeline timeline = player.currentTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.currentPeriodIndex);
        for (Object key : queue) {
            MediaPeriodKey id = (MediaPeriodKey) key;
            // Matches on the period uid alone, unlike ExoPlayer, which also compares the ad group
            // and ad index.
            if (id.periodUid.equals(uid)) {
                return id;
            }
        }
        if (queue.isEmpty() && playing != null && playing.periodUid.equals(uid)) {
            return playing;
        }
        return null;
    }
}
