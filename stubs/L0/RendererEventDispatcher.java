// Stand-in for ExoPlayer: hands a renderer's events to the player's component listener.
package L0;

import p0.PlayerImpl;

public final class RendererEventDispatcher {
    public final PlayerImpl.ComponentListener listener;

    public RendererEventDispatcher(PlayerImpl.ComponentListener listener) {
        this.listener = listener;
    }
}
