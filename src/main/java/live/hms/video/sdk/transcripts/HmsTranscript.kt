package live.hms.video.sdk.transcripts

import com.google.gson.annotations.SerializedName as b_2
import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSPeer

/**
 * One transcript segment, deserialized using the serialized names given on each field.
 */
data class HmsTranscript(
    @b_2("start") val start: Int,
    @b_2("end") val end: Int,
    @b_2("transcript") val transcript: String,
    @b_2("peer_id") val peerId: String,
    @b_2("final") val isFinal: Boolean
) {
    /**
     * Must be assigned before reading peer, or a lateinit access exception is thrown.
     */
    internal lateinit var store: SDKStore

    /**
     * Looked up on every read, so it is null when the store does not know this peerId.
     */
    val peer: HMSPeer?
        get() = store.getPeerById(peerId)
}
