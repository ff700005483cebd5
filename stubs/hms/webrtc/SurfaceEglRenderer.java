// Stand-in for WebRTC: a surface renderer that draws nothing and reports the first frame and frame size changes until it is released.
package hms.webrtc;

public class SurfaceEglRenderer extends EglRenderer {
    private RendererCommon.RendererEvents rendererEvents;
    private boolean isFirstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceEglRenderer(String name) {
        super(name);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
            int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.rendererEvents = rendererEvents;
        isFirstFrameRendered = false;
    }

    public void release() {
        rendererEvents = null;
    }

    /**
     * Unlike WebRTC, which also passes each frame on to EglRenderer to draw, this stub only
     * reports the events and draws nothing.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        if (rendererEvents == null) {
            return;
        }
        if (!isFirstFrameRendered) {
            isFirstFrameRendered = true;
            rendererEvents.onFirstFrameRendered();
        }
        VideoFrame.Buffer buffer = frame.getBuffer();
        if (buffer.getWidth() != frameWidth || buffer.getHeight() != frameHeight
                || frame.getRotation() != frameRotation) {
            frameWidth = buffer.getWidth();
            frameHeight = buffer.getHeight();
            frameRotation = frame.getRotation();
            rendererEvents.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
        }
    }
}
