/*
 * Wraps an initialized native noise cancellation processor. The same object is handed out as the
 * audio processing factory and is switched on or off, with each enable request gated by the
 * dashboard check evaluated at call time.
 */
package live.hms.video.factories.noisecancellation

import android.util.Log

import hms.webrtc.AudioProcessingFactory
import hms.webrtc.KrispAudioProcessingImpl

internal class NoiseCancellationImpl(private val krisp: KrispAudioProcessingImpl,
                                     private val isNoiseCancellationFlagEnabled : () -> Boolean,
): NoiseCancellation {

    override fun getAudioProcessingFactory(initialState: Boolean): AudioProcessingFactory {
        Log.d(ncLogTag, "Noise Cancellation Loaded!, initial state $initialState, dashboard ${isNoiseCancellationFlagEnabled()}")
        setNoiseCancellationEnabled(initialState)
        return krisp
    }

    override fun getNoiseCancellationEnabled(): Boolean {
        // Reports the processor's actual state, which can differ from the last requested value.
        return krisp.IsEnabled()
    }

    override fun setNoiseCancellationEnabled(enabled: Boolean) {
        // A request for true with the dashboard flag false passes false, so the processor stays
        // off.
        krisp.Enable(enabled && isNoiseCancellationFlagEnabled())
    }
}
