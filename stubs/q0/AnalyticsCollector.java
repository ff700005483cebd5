// Stand-in for ExoPlayer: the analytics collector; records each event's time by id and tells its listeners.
package q0;

import F3.PeriodQueueTracker;
import android.os.SystemClock;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import p0.PlayerImpl;

public class AnalyticsCollector {
    public interface Listener {
        void onEvent(int eventId, FormatChangedEvent event);
    }

    public PlayerImpl player;
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public final Map<Integer, EventTime> eventTimes = new HashMap<>();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventTime readingEventTime() {
        return new EventTime(SystemClock.elapsedRealtime(), queueTracker.readingPeriod);
    }

    public void sendEvent(EventTime eventTime, int eventId, FormatChangedEvent event) {
        eventTimes.put(eventId, eventTime);
        // Listeners are called at once; ExoPlayer's collector delivers events through a
        // ListenerSet on the application looper.
        for (Listener listener : listeners) {
            listener.onEvent(eventId, event);
        }
    }
}
