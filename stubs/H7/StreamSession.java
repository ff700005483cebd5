// Stand-in for an audio player plugin: one player's session with its event bridge; close releases it.
package H7;

public final class StreamSession {
    public final EventBridge bridge;
    private volatile boolean released;

    public StreamSession(EventBridge bridge) {
        this.bridge = bridge;
    }

    public void close() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
