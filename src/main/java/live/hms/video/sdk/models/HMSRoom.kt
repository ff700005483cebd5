/*
 * Mutable room state; _transcriptions is internal, starts empty and is not a constructor
 * parameter.
 */
package live.hms.video.sdk.models

class HMSRoom(
    var roomId: String,
    var name: String,
    var sessionId: String? = null,
    var peerCount: Int? = null,
    var isLargeRoom: Boolean = false,
) {
    internal val _transcriptions: MutableList<Transcriptions> = mutableListOf()
}
