// Stand-in for WebRTC: a renderer into an EGL surface; it draws nothing and runs release callbacks at once.
package hms.webrtc;

import android.graphics.SurfaceTexture;

public class EglRenderer implements VideoSink {
    public EglRenderer(String name) {
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
    }

    public void releaseEglSurface(Runnable completionCallback) {
        completionCallback.run();
    }

    public void clearFrame() {
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }
}
