/*
 * Passes whiteboard state notifications to the store's interactivity center, if one is set, and
 * returns no SDK updates; with no interactivity center the notification is dropped.
 */
package live.hms.video.sdk

import live.hms.video.sdk.managers.IManager
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.SDKUpdate

internal class HmsWhiteBoardManager(
    private val store: SDKStore
) : IManager<HMSNotifications.WhiteboardInfo> {

    override fun getStore(): SDKStore {
        return store
    }

    override fun manage(params: HMSNotifications.WhiteboardInfo): List<SDKUpdate> {
        store.hmsInteractivityCenter?.handleWhiteBoardStateNotification(params)

        return emptyList()
    }
}
