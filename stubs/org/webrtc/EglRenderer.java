// Stand-in for WebRTC: an EGL renderer's frame listeners; it draws nothing.
package org.webrtc;

import android.graphics.Bitmap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public final List<FrameListener> frameListeners = new CopyOnWriteArrayList<>();

    /** The render-thread step of removeFrameListener: frees the waiting caller, then drops the listener. */
    public static void e(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        latch.countDown();
        renderer.frameListeners.removeIf(item -> item == listener);
    }
}
