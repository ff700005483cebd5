/*
 * Closed set of internal updates; Room wraps one HMSRoomUpdate value.
 */
package live.hms.video.sdk.models

import live.hms.video.sdk.models.enums.HMSRoomUpdate

internal sealed class SDKUpdate {
    data class Room(val update: HMSRoomUpdate) : SDKUpdate()
}
