/*
 * Internal callback for a peer search: a FindPeerResponse on success, else an HMSException.
 */
package live.hms.video.sdk

import live.hms.video.error.HMSException
import live.hms.video.sdk.models.FindPeerResponse

internal interface FindPeerListener {
    fun onResult(result: FindPeerResponse)
    fun onError(error: HMSException)
}
