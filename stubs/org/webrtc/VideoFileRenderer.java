// Stand-in for WebRTC: writes I420 frames to a .y4m file, each rotated upright (the hms.webrtc renderer's work).
package org.webrtc;

import java.io.IOException;

public class VideoFileRenderer extends hms.webrtc.VideoFileRenderer {

    public VideoFileRenderer(String outputFile, int width, int height) throws IOException {
        super(outputFile, width, height);
    }

    /** The file-thread step of a frame: writes the buffer's planes rotated by the frame's rotation. */
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.writeFrame(buffer.getWidth(), buffer.getHeight(), frame.getRotation(), buffer.getDataY(), buffer.getStrideY(),
                buffer.getDataU(), buffer.getStrideU(), buffer.getDataV(), buffer.getStrideV());
        buffer.release();
    }
}
