// Stand-in for an audio player plugin: its open sessions by key and its global event bridge.
package G7;

import H7.EventBridge;
import H7.StreamSession;
import c6.StreamChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StreamPlugin {
    public final Map<String, StreamSession> sessions = new ConcurrentHashMap<>();
    public final EventBridge globalEvents = new EventBridge(new StreamChannel("global/events"));
}
