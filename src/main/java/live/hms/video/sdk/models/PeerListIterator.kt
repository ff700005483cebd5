/*
 * Pages through the peer list using an IPeerListIterator, which must be set on iteratorImpl first.
 * The first next starts a search with the options and stores the returned iterator id; later calls
 * fetch the following page with that id. Each result updates eof, limit and totalCount before the
 * converted peers reach the listener. hasNext turns false once a page reports eof.
 */
package live.hms.video.sdk.models

import live.hms.video.error.HMSException
import live.hms.video.sdk.FindPeerListener
import live.hms.video.sdk.IPeerListIterator
import live.hms.video.sdk.listeners.PeerListResultListener

class PeerListIterator(private val peerListIteratorOptions: PeerListIteratorOptions?) {
    var totalCount: Int = 0
    var limit: Int = 10

    private var eof: Boolean = false
    internal var iteratorId: String? = null
    internal var iteratorImpl: IPeerListIterator? = null

    fun hasNext(): Boolean = !eof
    fun next(peerListResultListener: PeerListResultListener) {
        // With no implementation set, the call returns silently and the listener is never called.
        val iteratorImpl = this.iteratorImpl ?: return

        val id = iteratorId

        // A second next made before the first result arrives still sees a null id and starts a new
        // search.
        if (id == null) {
            iteratorImpl.findPeers(peerListIteratorOptions, object : FindPeerListener {
                override fun onResult(result: FindPeerResponse) {
                    iteratorId = result.iteratorId
                    eof = result.eof
                    limit = result.limit
                    totalCount = result.total
                    peerListResultListener.onSuccess(iteratorImpl.convertToHMSPeer(result.peers))
                }

                override fun onError(error: HMSException) {
                    peerListResultListener.onError(error)
                }

            })
        } else {
            val pageSize = peerListIteratorOptions?.limit ?: 10
            iteratorImpl.peerIteratorNext(id, pageSize, object : FindPeerListener {
                override fun onResult(result: FindPeerResponse) {
                    eof = result.eof
                    limit = result.limit
                    totalCount = result.total
                    peerListResultListener.onSuccess(iteratorImpl.convertToHMSPeer(result.peers))
                }

                override fun onError(error: HMSException) {
                    peerListResultListener.onError(error)
                }
            })
        }
    }
}
