// Stand-in for WebRTC: writes I420 frames to a .y4m file, each rotated upright.
package hms.webrtc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class VideoFileRenderer {
    private final FileOutputStream videoOutFile;
    public int frameCount;

    public VideoFileRenderer(String outputFile, int width, int height) throws IOException {
        videoOutFile = new FileOutputStream(outputFile);
        videoOutFile.write(("YUV4MPEG2 C420 W" + width + " H" + height + " Ip F30:1 A1:1\n")
                .getBytes(StandardCharsets.US_ASCII));
    }

    /** The file-thread step of a frame: writes the buffer's planes rotated by the frame's rotation. */
    public static void c(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.writeFrame(buffer.getWidth(), buffer.getHeight(), frame.getRotation(), buffer.getDataY(), buffer.getStrideY(),
                buffer.getDataU(), buffer.getStrideU(), buffer.getDataV(), buffer.getStrideV());
        buffer.release();
    }

    /** Writes one frame's planes, rotated upright, and counts it. */
    protected void writeFrame(int w, int h, int rotation, ByteBuffer y, int strideY, ByteBuffer u, int strideU,
                              ByteBuffer v, int strideV) {
        // Planes are written at the buffer's own size even when that differs from the header's W
        // and H, whereas WebRTC's renderer first scales each frame to the file's size.
        int cw = (w + 1) / 2;
        int ch = (h + 1) / 2;
        ByteBuffer out = ByteBuffer.allocate(w * h + 2 * cw * ch);
        rotate(y, strideY, w, h, rotation, out);
        rotate(u, strideU, cw, ch, rotation, out);
        rotate(v, strideV, cw, ch, rotation, out);
        try {
            videoOutFile.write("FRAME\n".getBytes(StandardCharsets.US_ASCII));
            videoOutFile.write(out.array());
        } catch (IOException e) {
            throw new RuntimeException("Error writing video to disk", e);
        }
        frameCount++;
    }

    private static void rotate(ByteBuffer src, int stride, int w, int h, int rotation, ByteBuffer dst) {
        boolean swap = rotation % 180 != 0;
        int dw = swap ? h : w;
        int dh = swap ? w : h;
        for (int r = 0; r < dh; r++) {
            for (int c = 0; c < dw; c++) {
                int sr = rotation == 90 ? h - 1 - c : rotation == 180 ? h - 1 - r : rotation == 270 ? c : r;
                int sc = rotation == 90 ? r : rotation == 180 ? w - 1 - c : rotation == 270 ? w - 1 - r : c;
                dst.put(src.get(sr * stride + sc));
            }
        }
    }

    public void release() throws IOException {
        videoOutFile.close();
    }
}
