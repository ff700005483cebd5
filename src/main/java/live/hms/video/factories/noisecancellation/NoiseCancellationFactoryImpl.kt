/*
 * Builds the noise cancellation object by checking for the model asset, reading it fully into
 * memory and handing it to the native processor, which is then wrapped in NoiseCancellationImpl.
 * If the asset is absent, or reading or initializing throws, NoiseCancellationFake is returned
 * instead.
 */
package live.hms.video.factories.noisecancellation

import android.content.Context
import android.util.Log

import hms.webrtc.KrispAudioProcessingImpl

import java.io.InputStream

internal class NoiseCancellationFactoryImpl(private val noiseCancellationStatusChecker: NoiseCancellationStatusChecker ) : NoiseCancellationFactory{

    override fun jniLoad(context: Context): NoiseCancellation {
        val libraryPresent = noiseCancellationStatusChecker.libraryPresent
        val dashboardEnabled = noiseCancellationStatusChecker.enabledFromDashboard()

        Log.d("KrispLoading", "Present: Library $libraryPresent, Dashboard $dashboardEnabled ")
        if (!libraryPresent) {
            return NoiseCancellationFake(libraryPresent, dashboardEnabled)
        }

        var modelStream: InputStream? = null

        // Load the model
        return try {
            modelStream = noiseCancellationStatusChecker.getModelStream(context)
            val modelData: ByteArray = modelStream.readBytes()
            val krisp = KrispAudioProcessingImpl()
            val modelFullPath = "libkrisp-audio-sdk.so"
            krisp.InitWithData(
                modelData, modelFullPath
            )
            // The dashboard check is passed as a lambda, so it is re-evaluated on each enable call
            // rather than fixed at load time.
            NoiseCancellationImpl(krisp) { noiseCancellationStatusChecker.enabledFromDashboard() }
        } catch (e: Exception) {
            // Any exception while reading or initializing returns the fake with both flags set to
            // true.
            NoiseCancellationFake(libraryPresent = true, dashboardEnabled = true)
        } finally {
            // Runs on every path; the stream stays null if opening it threw.
            modelStream?.close()
        }
    }
}
