// Stand-in for WebRTC: an EGL context holder; there is no EGL here, so the context is a plain token (kept with the shared context and config it was made from).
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

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new Plain(sharedContext, configAttributes);
    }

    Context getEglBaseContext();

    final class Plain implements EglBase {
        public final Context sharedContext;
        public final int[] configAttributes;
        private final Context context = new Context() {
        };

        Plain(Context sharedContext, int[] configAttributes) {
            this.sharedContext = sharedContext;
            this.configAttributes = configAttributes;
        }

        @Override
        public Context getEglBaseContext() {
            return context;
        }
    }
}
