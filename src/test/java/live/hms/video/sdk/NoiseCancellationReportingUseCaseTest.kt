/*
 * Checks NoiseCancellationReportingUseCase, whose callback records each event's enabled property.
 * getReport is null before join and after reset. After a join with audio settings on, state
 * changes send events and the report carries duration_ms for the time spent enabled. Four
 * role-change calls follow, one on a use case built without audio settings. Once the checker
 * reports unavailable, a join yields neither a report nor an event.
 */
package live.hms.video.sdk

import live.hms.video.factories.noisecancellation.NoiseCancellationStatusChecker
import live.hms.video.media.settings.HMSAudioTrackSettings
import live.hms.video.media.settings.HMSTrackSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NoiseCancellationReportingUseCaseTest {
    @Test
    fun reportsDuration() {
        val sent = mutableListOf<Any?>()
        var available = true
        val checker = NoiseCancellationStatusChecker(RuntimeEnvironment.getApplication(), { available }, { true })
        val on = HMSTrackSettings(HMSAudioTrackSettings(true))
        val useCase = NoiseCancellationReportingUseCase(on, checker) { sent += it.properties["enabled"] }
        assertNull(useCase.getReport())
        useCase.peerJoined(true, on)
        useCase.noiseCancellationState(true)
        Thread.sleep(30)
        useCase.noiseCancellationState(false)
        // A repeated false sends no second event, so sent still holds two entries.
        useCase.noiseCancellationState(false)
        // The enabled period covered at least the 30 ms sleep.
        assertTrue(useCase.getReport()!!.properties["duration_ms"] as Long >= 30)
        assertEquals(listOf(true, false), sent)
        useCase.reset()
        assertNull(useCase.getReport())

        useCase.localPeerRoleChanged(true, false, false)
        NoiseCancellationReportingUseCase(HMSTrackSettings(null), checker) { sent += it }
            .localPeerRoleChanged(true, false, true)
        useCase.localPeerRoleChanged(true, null, true)
        useCase.localPeerRoleChanged(false, true, true)
        // The four role-change calls add exactly two events, true then false.
        assertEquals(listOf(true, false, true, false), sent)

        available = false
        useCase.reset()
        useCase.peerJoined(true, on)
        Thread.sleep(5)
        // With the availability lambda false, the join produces no report, and sent stays at four
        // entries.
        assertNull(useCase.getReport())
        assertEquals(4, sent.size)
    }
}
