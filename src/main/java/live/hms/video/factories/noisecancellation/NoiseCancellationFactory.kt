/*
 * Turns an Android Context into a NoiseCancellation through jniLoad.
 */
package live.hms.video.factories.noisecancellation

import android.content.Context

interface NoiseCancellationFactory {
    fun jniLoad(context: Context): NoiseCancellation
}
