/*
 * Reports a camera check's outcome: the HMSLocalVideoTrack it produced, or an HMSException.
 */
package live.hms.video.diagnostics

import live.hms.video.error.HMSException
import live.hms.video.media.tracks.HMSLocalVideoTrack

interface HMSCameraCheckListener {
    fun onVideoTrack(localVideoTrack: HMSLocalVideoTrack)

    fun onError(error: HMSException)
}
