// Stand-in for ExoPlayer's listener set: events waiting to run, and the blocker that holds them back.
package events

class EventQueue {
    val pending: MutableList<Any> = ArrayList()
    var blocker: Any? = null
}
