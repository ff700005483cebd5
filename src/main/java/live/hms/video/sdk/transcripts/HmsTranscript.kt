/*
 * Deserializes one transcript segment with Gson and looks up its speaker through the SDK store.
 */
package live.hms.video.sdk.transcripts

import com.google.gson.annotations.SerializedName
import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSPeer

data class HmsTranscript(
    @SerializedName("start") val start: Int,
    @SerializedName("end") val end: Int,
    @SerializedName("transcript") val transcript: String,
    @SerializedName("peer_id") val peerId: String,
    @SerializedName("final") val isFinal: Boolean
) {
    /**
     * This must be assigned before peer is read, or the lateinit access throws.
     */
    internal lateinit var store: SDKStore

    val peer: HMSPeer?
        get() = store.getPeerById(peerId)
}
