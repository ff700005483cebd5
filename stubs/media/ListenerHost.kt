// Stand-in for ExoPlayer's media pieces: a host holding a change listener.
package media

class ListenerHost(val listener: ChangeListener)

class ChangeListener {
    var changes: Int = 0

    fun notifyChanged() {
        changes++
    }
}
