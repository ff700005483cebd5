// Stand-in for Flutter's event-channel sink: records that the stream ended.
package channel

class EventSinkHandler {
    var ended: Boolean = false

    fun endOfStream() {
        ended = true
    }
}
