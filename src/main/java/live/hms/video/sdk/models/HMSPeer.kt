/*
 * Open peer base: an id and name plus optional tracks that subclasses can override, as
 * HMSLocalPeer does.
 */
package live.hms.video.sdk.models

import live.hms.video.media.tracks.HMSAudioTrack
import live.hms.video.media.tracks.HMSVideoTrack

open class HMSPeer(
    val peerId: String,
    val name: String,
    open val videoTrack: HMSVideoTrack? = null,
    open val audioTrack: HMSAudioTrack? = null,
)
