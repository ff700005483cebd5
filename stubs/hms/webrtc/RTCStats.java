// Stand-in for WebRTC: one stats object, its values keyed by member name.
package hms.webrtc;

import java.util.Map;

public class RTCStats {
    private final Map<String, Object> members;

    /**
     * Timestamp, type and id are dropped; WebRTC keeps them with getters.
     */
    public RTCStats(double timestampUs, String type, String id, Map<String, Object> members) {
        this.members = members;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
