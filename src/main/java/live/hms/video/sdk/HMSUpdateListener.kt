/*
 * The app hands an implementation to HMSSDK.join, which launches the join in a coroutine and
 * returns at once; the join result and later room events arrive here asynchronously.
 */
package live.hms.video.sdk

import live.hms.video.error.HMSException
import live.hms.video.media.tracks.HMSTrack
import live.hms.video.sdk.models.HMSMessage
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoleChangeRequest
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.enums.HMSPeerUpdate
import live.hms.video.sdk.models.enums.HMSRoomUpdate
import live.hms.video.sdk.models.enums.HMSTrackUpdate
import live.hms.video.sdk.models.trackchangerequest.HMSChangeTrackStateRequest

/** What a joined room reports to the app. */
interface HMSUpdateListener {
    fun onError(error: HMSException)

    fun onJoin(room: HMSRoom)

    fun onReconnecting(error: HMSException)

    /**
     * Each update method pairs an enum saying what changed with the changed object; onTrackUpdate
     * also gives the peer that owns the track.
     */
    fun onRoomUpdate(type: HMSRoomUpdate, hmsRoom: HMSRoom)

    fun onPeerUpdate(type: HMSPeerUpdate, peer: HMSPeer)

    fun onTrackUpdate(type: HMSTrackUpdate, track: HMSTrack, peer: HMSPeer)

    fun onChangeTrackStateRequest(details: HMSChangeTrackStateRequest)

    fun onMessageReceived(message: HMSMessage)

    fun onRoleChangeRequest(request: HMSRoleChangeRequest)
}
