// Stand-in for WebRTC: an EGL context holder; no GL here, it keeps the shared context and config it was made with.
package hms.webrtc;

public interface EglBase {
    interface Context {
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
