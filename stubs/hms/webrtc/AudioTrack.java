// Stand-in for WebRTC: a native audio track, holding its id and playback volume.
package hms.webrtc;

public class AudioTrack {
    private final String id;
    private double volume = 1.0;

    public AudioTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Only stored here; WebRTC's setVolume goes to the native track.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
