/*
 * Contract for noise cancellation: an optional audio processing factory plus an enabled flag;
 * ncLogTag tags its logs.
 */
package live.hms.video.factories.noisecancellation

import hms.webrtc.AudioProcessingFactory

const val ncLogTag = "NoiseCancellation"

interface NoiseCancellation {
    fun getAudioProcessingFactory(initialState: Boolean): AudioProcessingFactory?
    fun getNoiseCancellationEnabled(): Boolean
    fun setNoiseCancellationEnabled(enabled: Boolean)
}
