// Stand-in for ExoPlayer: a listener whose player draws into a shared surface.
package playback

class SurfaceListener(val player: Player)
