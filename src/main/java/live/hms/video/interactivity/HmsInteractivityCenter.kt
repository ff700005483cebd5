/*
 * Builds an HMSWhiteboard from a whiteboard notification, resolving its owner through the
 * SDKStore, and forwards it to the listener.
 */
package live.hms.video.interactivity

import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.whiteboard.HMSWhiteboard
import live.hms.video.whiteboard.HMSWhiteboardUpdate
import live.hms.video.whiteboard.State

/** Turns interactivity notifications into updates for its listener. */
internal class HmsInteractivityCenter(private val store: SDKStore) {
    var whiteboardUpdateListener: ((HMSWhiteboardUpdate) -> Unit)? = null

    fun handleWhiteBoardStateNotification(info: HMSNotifications.WhiteboardInfo) {
        // isOwner is false when the owner id or the local peer is missing; owner is null when the
        // store has no such peer.
        val whiteboard = HMSWhiteboard(
            id = info.id,
            title = info.title,
            owner = info.ownerPeerId?.let { store.getPeerById(it) },
            isOwner = info.ownerPeerId != null && info.ownerPeerId == store.localPeer?.peerId,
            url = info.url,
            state = info.state,
        )
        // Only State.Started yields Start; any other state yields Stop.
        val update = if (info.state == State.Started) {
            HMSWhiteboardUpdate.Start(whiteboard)
        } else {
            HMSWhiteboardUpdate.Stop(whiteboard)
        }
        whiteboardUpdateListener?.invoke(update)
    }
}
