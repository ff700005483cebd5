// Stand-in for WebRTC: the receiver of a video track's frames.
package hms.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
