/*
 * Reports an audio device check's decibel levels, its success or an HMSException.
 */
package live.hms.video.diagnostics

import live.hms.video.error.HMSException

interface HMSAudioDeviceCheckListener {
    fun onAudioLevelChanged(decibel: Int)

    fun onSuccess()

    fun onError(error: HMSException)
}
