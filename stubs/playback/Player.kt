// Stand-in for ExoPlayer: a player that records the surfaces and play states it is given.
package playback

import android.view.Surface

class Player {
    val surfaces: MutableList<Surface?> = ArrayList()
    val stateUpdates: MutableList<Pair<Int, Boolean>> = ArrayList()

    fun setSurface(s: Surface?) {
        surfaces.add(s)
    }

    fun updateState(reason: Int, play: Boolean) {
        stateUpdates.add(reason to play)
    }
}
