/*
 * Exercises NoiseCancellationStatusChecker and NoiseCancellationFactoryImpl under Robolectric. The
 * checker gets two lambdas that it reads on each call, so the tests flip local vars between
 * assertions to change its inputs. assetsOf swaps the context's resources so the model asset can
 * be absent. jniLoad yields NoiseCancellationImpl with the app's own assets and
 * NoiseCancellationFake in the two other cases tested. toggle shows that getAudioProcessingFactory
 * re-reads the first lambda at call time.
 */
package live.hms.video.factories.noisecancellation

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NoiseCancellationTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    // A context whose assets come from the given APK only (none: no model asset).
    private fun assetsOf(apk: String?) = object : ContextWrapper(app) {
        // Display metrics and configuration come from the app, so only the asset source differs
        // from the real context.
        val res = Resources(AssetManager().apply { apk?.let { addAssetPath(it) } },
            app.resources.displayMetrics, app.resources.configuration)
        override fun getResources() = res
    }

    /**
     * Casts the status to NotAvailable, so an Available result fails the test with a
     * ClassCastException rather than an assertion message.
     */
    private fun reason(c: NoiseCancellationStatusChecker) =
        (c.isNoiseCancellationAvailable() as AvailabilityStatus.NotAvailable).reason

    @Test
    fun availability() {
        var flag = true
        var template = true
        val checker = NoiseCancellationStatusChecker(app, { flag }, { template })
        assertEquals(AvailabilityStatus.Available, checker.isNoiseCancellationAvailable())
        // WebRTC's own suppression is off while noise cancellation is available, and on in both
        // unavailable cases checked below.
        assertFalse(checker.enableWebrtcNoiseSuppression())
        template = false
        assertTrue(reason(checker).contains("dashboard"))
        assertTrue(checker.enableWebrtcNoiseSuppression())
        template = true
        flag = false
        assertTrue(reason(checker).contains("dashboard"))
        // Both lambdas return true here, so only the missing asset can make it unavailable, and
        // the reason mentions hms-noise-cancellation-android.
        val missing = NoiseCancellationStatusChecker(assetsOf(null), { true }, { true })
        assertTrue(reason(missing).contains("hms-noise-cancellation-android"))
        assertTrue(missing.enableWebrtcNoiseSuppression())
    }

    @Test
    fun load() {
        fun load(c: Context) = NoiseCancellationFactoryImpl(NoiseCancellationStatusChecker(c, { true }, { true })).jniLoad(c)
        assertTrue(load(app) is NoiseCancellationImpl)
        assertTrue(load(assetsOf(null)) is NoiseCancellationFake)
        // The APK at this path also leads to NoiseCancellationFake, just like having no assets at
        // all.
        assertTrue(load(assetsOf("target/android/empty-model.apk")) is NoiseCancellationFake)
    }

    @Test
    fun toggle() {
        var dashboard = false
        val nc = NoiseCancellationFactoryImpl(NoiseCancellationStatusChecker(app, { dashboard }, { true })).jniLoad(app)
        // Flipped after jniLoad, so the enabled state follows this lambda at
        // getAudioProcessingFactory time, not at load time.
        dashboard = true
        assertNotNull(nc.getAudioProcessingFactory(true))
        assertTrue(nc.getNoiseCancellationEnabled())
        nc.setNoiseCancellationEnabled(false)
        assertFalse(nc.getNoiseCancellationEnabled())
        // With the first lambda now false, the next getAudioProcessingFactory call turns noise
        // cancellation off again.
        dashboard = false
        nc.getAudioProcessingFactory(true)
        assertFalse(nc.getNoiseCancellationEnabled())
    }
}
