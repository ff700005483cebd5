/*
 * A NoiseCancellation that does nothing: it gives no processing factory, always reports disabled,
 * and on any enable request only logs the two flags it was built with.
 */
package live.hms.video.factories.noisecancellation

import android.util.Log

import hms.webrtc.AudioProcessingFactory

internal class NoiseCancellationFake(private val libraryPresent: Boolean,
                                     private val dashboardEnabled: Boolean,
): NoiseCancellation {

    override fun getAudioProcessingFactory(initialState: Boolean): AudioProcessingFactory? = null

    override fun getNoiseCancellationEnabled(): Boolean = false

    override fun setNoiseCancellationEnabled(enabled: Boolean) {
        Log.d(ncLogTag, "Noise Cancellation not loaded: library $libraryPresent, dashboard $dashboardEnabled")
    }
}
