// Stand-in for WebRTC: converts a GL texture to I420; with no GL engine here it returns a blank I420 buffer of the texture's size.
package hms.webrtc;

public class YuvConverter {
    public VideoFrame.I420Buffer convert(VideoFrame.TextureBuffer inputTextureBuffer) {
        return JavaI420Buffer.allocate(inputTextureBuffer.getWidth(), inputTextureBuffer.getHeight());
    }
}
