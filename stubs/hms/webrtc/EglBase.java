// Stand-in for WebRTC: an EGL context holder; there is no EGL here, so the context is a plain token.
package hms.webrtc;

import android.opengl.EGL14;

public interface EglBase {
    int[] CONFIG_PLAIN = {
        EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
    };

    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {};
        return () -> context;
    }

    Context getEglBaseContext();
}
