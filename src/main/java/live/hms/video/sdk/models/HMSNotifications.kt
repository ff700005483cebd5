/*
 * Groups the data classes that server notifications are parsed into; only Peer maps JSON keys
 * explicitly, so Gson matches the rest by property name.
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName
import live.hms.video.whiteboard.State

/** Notifications the server sends to the SDK. */
internal class HMSNotifications {
    /**
     * JSON peer_id becomes peerId; IPeerListIterator.convertToHMSPeer turns lists of these into
     * HMSPeer.
     */
    data class Peer(
        @SerializedName("peer_id") val peerId: String,
        @SerializedName("name") val name: String,
    )

    data class BroadcastInfo(val message: String)

    data class OnBroadcast(val info: BroadcastInfo)

    data class OnTranscriptionUpdate(
        val mode: String?,
        val state: String?,
        val error: OnTranscriptionError?,
    )

    data class RoomInfo(
        val roomName: String,
        val roomId: String,
        val largeRoomOptimizationDone: Boolean,
    )

    data class SessionInfo(
        val roomId: String,
        val sessionId: String?,
        val peerCount: Int?,
    )

    /**
     * ownerPeerId may be null; HmsInteractivityCenter then gives the whiteboard no owner and sets
     * isOwner false.
     */
    data class WhiteboardInfo(
        val id: String,
        val title: String?,
        val ownerPeerId: String?,
        val url: String,
        val state: State,
    )
}
