package live.hms.video.sdk.models

import live.hms.video.media.tracks.HMSAudioTrack
import live.hms.video.media.tracks.HMSLocalVideoTrack

/** The peer of this device in a joined room. */
class HMSLocalPeer(
    peerId: String,
    name: String,
    override val videoTrack: HMSLocalVideoTrack? = null,
    audioTrack: HMSAudioTrack? = null,
) : HMSPeer(peerId, name, videoTrack, audioTrack)
