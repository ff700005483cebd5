// Stand-in for WebRTC: a native audio track, holding its id; its playback volume goes to no device here.
package hms.webrtc;

public class AudioTrack {
    private final String id;

    public AudioTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public void setVolume(double volume) {
    }
}
