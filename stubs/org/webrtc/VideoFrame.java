// Stand-in for WebRTC: a video frame and its rotation; the buffer types it is built from.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {
    private final int rotation;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        // Unlike WebRTC, this ignores buffer and timestamp and accepts any rotation.
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public interface Buffer {
        int getWidth();

        int getHeight();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }
}
