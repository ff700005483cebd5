// Stand-in for ExoPlayer: a player holder that counts its refreshes.
package player

class PlayerHolder {
    var refreshes: Int = 0

    fun refresh() {
        refreshes++
    }
}
