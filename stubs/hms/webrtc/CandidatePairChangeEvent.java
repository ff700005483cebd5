// Stand-in for WebRTC: the event that a transport's selected ICE candidate pair changed.
package hms.webrtc;

public final class CandidatePairChangeEvent {
    public final IceCandidate local;
    public final IceCandidate remote;

    /**
     * lastDataReceivedMs and reason are dropped; WebRTC keeps both as fields.
     */
    public CandidatePairChangeEvent(IceCandidate local, IceCandidate remote, int lastDataReceivedMs, String reason) {
        this.local = local;
        this.remote = remote;
    }
}
