/*
 * Decides whether noise cancellation can be used by combining a check for the model file among the
 * app assets with two caller-supplied flags. It reports available only when the asset exists and
 * both flags are true. The same asset path is used to open the model stream for loading.
 */
package live.hms.video.factories.noisecancellation

import android.content.Context

import java.io.InputStream

class NoiseCancellationStatusChecker(context: Context,
                                     private val isFlagEnabled: () -> Boolean,
                                     private val isEnabledFromTemplate: () -> Boolean,
) {

    private val modelPath = "hms/"
    private val modelName = "100ms_noise_cancellation_model"

    /**
     * Computed once on first access by listing the asset folder; a null listing counts as absent.
     */
    val libraryPresent: Boolean by lazy {
        context.resources.assets.list(modelPath)?.contains(modelName) == true
    }

    fun enableWebrtcNoiseSuppression(): Boolean {
        // WebRTC's own noise suppression is turned on exactly when this feature is unavailable, so
        // the two are not both active.
        return isNoiseCancellationAvailable() != AvailabilityStatus.Available
    }

    fun enabledFromDashboard(): Boolean{
        return enabledFromDashboardInternal()
    }

    private fun enabledFromDashboardInternal(): Boolean{
        // Both lambdas are called on every check, so the result follows their current values.
        return isFlagEnabled() && isEnabledFromTemplate()
    }

    fun getModelStream(context: Context): InputStream {
       return context.resources.assets.open(modelPath + modelName)
    }

    fun isNoiseCancellationAvailable() : AvailabilityStatus {

        // The asset check comes first, so a missing model is reported even if the flags are off.
        if (!libraryPresent) {
            // user needs to add the library.
            return AvailabilityStatus.NotAvailable("Add the import for live.100ms:hms-noise-cancellation-android:\$version to enable noise cancellation.")
        }

        val enabledFromDashboard = enabledFromDashboardInternal()
        return if (enabledFromDashboard) {
            AvailabilityStatus.Available
        }
        else {
            AvailabilityStatus.NotAvailable("Noise Cancellation is disabled in the 100ms dashboard. Enable it there to turn it on.")
        }
    }
}
