/*
 * Copies the room name, id and large-room flag from a room-info notification onto the current
 * room, if there is one. The returned list is always empty, so no room update is announced.
 */
package live.hms.video.sdk.managers

import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.SDKUpdate

internal class RoomInfoManager(
    private val store: SDKStore
) : IManager<HMSNotifications.RoomInfo> {

    override fun getStore(): SDKStore {
        return store
    }

    override fun manage(params: HMSNotifications.RoomInfo): List<SDKUpdate> {
        val sdkUpdates: MutableSet<SDKUpdate> = mutableSetOf()
        getStore()._room?.apply {
            name = params.roomName
            roomId = params.roomId
            isLargeRoom = params.largeRoomOptimizationDone
        }

        return sdkUpdates.toList()
    }
}
