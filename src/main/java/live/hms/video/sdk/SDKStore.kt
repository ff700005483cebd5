package live.hms.video.sdk

import live.hms.video.interactivity.HmsInteractivityCenter
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoom

/**
 * The SDK's state for one room. Gson reflects over these fields when it parses an HmsTranscript
 * (which holds the store), so they stay plain own types and collections.
 */
internal class SDKStore {
    var _room: HMSRoom? = null
    var hmsInteractivityCenter: HmsInteractivityCenter? = null
    var localPeer: HMSPeer? = null

    private val remotePeers: MutableMap<String, HMSPeer> = LinkedHashMap()

    fun addPeer(peer: HMSPeer) {
        remotePeers[peer.peerId] = peer
    }

    fun getPeers(): List<HMSPeer> = listOfNotNull(localPeer) + remotePeers.values

    fun getPeerById(peerId: String): HMSPeer? =
        localPeer?.takeIf { it.peerId == peerId } ?: remotePeers[peerId]
}
