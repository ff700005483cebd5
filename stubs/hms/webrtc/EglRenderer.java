// Stand-in for WebRTC: an EGL renderer's state (EGL base, frame listeners); it draws nothing.
package hms.webrtc;

import android.graphics.Bitmap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public final String name;
    public final List<FrameListener> frameListeners = new CopyOnWriteArrayList<>();
    public volatile EglBase eglBase;

    public EglRenderer(String name) {
        this.name = name;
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
