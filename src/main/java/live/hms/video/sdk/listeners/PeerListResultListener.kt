/*
 * Receives a peer list as an ArrayList of HMSPeer, or an HMSException.
 */
package live.hms.video.sdk.listeners

import live.hms.video.error.HMSException
import live.hms.video.sdk.models.HMSPeer

interface PeerListResultListener {
    fun onSuccess(result: ArrayList<HMSPeer>)
    fun onError(error: HMSException)
}
