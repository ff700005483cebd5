// Stand-in for WebRTC: a renderer into an EGL surface; it draws nothing, runs release callbacks at once and keeps its EGL base and frame listeners.
package hms.webrtc;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer implements VideoSink {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public final String name;
    public final List<FrameListener> frameListeners = new CopyOnWriteArrayList<>();
    public volatile EglBase eglBase;

    public EglRenderer(String name) {
        this.name = name;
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

    /** The render-thread step of removeFrameListener: frees the waiting caller, then drops the listener. */
    public static void g(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        latch.countDown();
        renderer.frameListeners.removeIf(item -> item == listener);
    }

    /** The render-thread step of init: makes the EGL base from the shared context and config. */
    public static void a(EglRenderer renderer, EglBase.Context sharedContext, int[] configAttributes) {
        renderer.eglBase = EglBase.create(sharedContext, configAttributes);
    }
}
