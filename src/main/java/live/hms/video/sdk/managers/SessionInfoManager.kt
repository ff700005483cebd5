/*
 * Copies the room and session ids from a session-info notification onto the current room. It
 * raises ROOM_PEER_COUNT_UPDATED only when the peer count actually changes; with no room, nothing
 * changes and no update is returned.
 */
package live.hms.video.sdk.managers

import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.SDKUpdate
import live.hms.video.sdk.models.enums.HMSRoomUpdate

internal class SessionInfoManager(
    private val store: SDKStore
) : IManager<HMSNotifications.SessionInfo> {

    override fun getStore(): SDKStore {
        return store
    }

    override fun manage(params: HMSNotifications.SessionInfo): List<SDKUpdate> {
        val sdkUpdates: MutableSet<SDKUpdate> = mutableSetOf()
        getStore()._room?.apply {
            roomId = params.roomId
            sessionId = params.sessionId
            // An unchanged count, such as 5 followed by 5, emits nothing.
            if (peerCount != params.peerCount) {
                peerCount = params.peerCount
                sdkUpdates.add(SDKUpdate.Room(HMSRoomUpdate.ROOM_PEER_COUNT_UPDATED))
            }
        }

        return sdkUpdates.toList()
    }
}
