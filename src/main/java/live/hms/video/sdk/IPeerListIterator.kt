/*
 * Internal peer paging: findPeers starts a search, peerIteratorNext continues one by iterator id
 * with a page limit, and both answer through a FindPeerListener.
 */
package live.hms.video.sdk

import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.PeerListIteratorOptions

internal interface IPeerListIterator {
    fun findPeers(options: PeerListIteratorOptions?, listener: FindPeerListener)
    fun peerIteratorNext(iteratorId: String, limit: Int, listener: FindPeerListener)
    fun convertToHMSPeer(peers: ArrayList<HMSNotifications.Peer>): ArrayList<HMSPeer>
}
