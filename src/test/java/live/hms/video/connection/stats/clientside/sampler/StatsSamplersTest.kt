/*
 * Feeds the four stats samplers hand-made readings and checks the samples they emit. A sampler's
 * first shouldSample call starts its window, and each later call closes a window once the interval
 * has passed. getCollectedSamples returns what has been gathered. The publish samplers average
 * within a window, while the subscribe samplers report growth of running totals since the previous
 * window.
 */
package live.hms.video.connection.stats.clientside.sampler

import hms.webrtc.RTCStats
import live.hms.video.connection.degredation.QualityLimitationReasons
import live.hms.video.connection.stats.clientside.model.*
import live.hms.video.media.tracks.HMSAudioTrack
import live.hms.video.media.tracks.HMSVideoTrack
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.utils.GsonUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsSamplersTest {

    @Test
    fun publishAudioAveragesEachWindow() {
        val s = PublishAudioStatsSampler(5000.0, "track", "ssrc")
        // The call at 1000 starts the 5000 window, so 5999 is too early and 6000 closes it.
        assertFalse(s.shouldSample(1000.0))
        s.add(0.0, 12.7)
        s.add(3000.0, 20.0)
        // These feed the sample's averages: 0.010 and 0.030 give 20 ms jitter, and 0.100 and 0.300
        // give 200 ms round trip. Packets lost is 5, the later value, not the sum 7.
        s.add(0.010, 2, 0.100)
        s.add(0.030, 5, 0.300)
        assertFalse(s.shouldSample(5999.0))
        assertTrue(s.shouldSample(6000.0))
        val sample = AudioSamplesPublish(6000, 200, 20f, 5, 16000, 3000)
        assertEquals(AudioAnalytics(listOf(sample), "track", "ssrc", "regular"), s.getCollectedSamples())
        assertTrue(GsonUtils.gson.toJson(s.getCollectedSamples()).contains(
            "\"avg_round_trip_time_ms\":200,\"avg_jitter_ms\":20.0,\"total_packets_lost\":5"))

        s.add(0.0, 1.0)
        // Passing true also collects the unfinished window, which adds a second sample whose
        // bitrate, 1000, comes from the single 1.0 reading.
        val forced = s.getCollectedSamples(true).samples
        assertEquals(2, forced.size)
        assertEquals(1000L, (forced[1] as AudioSamplesPublish).avgBitrateBps)
    }

    @Test
    fun publishVideoAveragesAndSamplesOnResolutionChange() {
        val s = PublishVideoStatsSampler(5000.0, "track", "f", "ssrc")
        assertFalse(s.shouldSample(1000.0))
        s.add(640, 360, QualityLimitationReasons(1.5, 0.5), 0.0, 30, "track", 100.0, 0.2, 10, 1500.0)
        s.add(640, 360, QualityLimitationReasons(2.0, 1.0), 900.0, 20, "track", 200.0, 0.4, 20, 2000.0)
        s.add(0.02, 3, 0.05)
        assertTrue(s.shouldSample(6000.0))
        // After the window closes, a reading at 1280 by 720 must add a second sample with that
        // size. It is stamped with the 7000.0 passed here and has zeroed averages. Both samples
        // keep the quality limitation 2 and 1.
        s.add(1280, 720, QualityLimitationReasons(3.0, 1.0), 0.0, 25, "track", 50.0, 0.6, 30, 7000.0)
        val limit = QualityLimitation(2f, 1f)
        // The first sample averages its two readings: frame rate 25 from 30 and 20, and bitrate
        // 150000 from the mean of 100.0 and 200.0 times 1000.
        assertEquals(VideoAnalytics("f", listOf(
            VideoSamplesPublish(limit, 25, Size(640, 360), 6000, 50, 20f, 3, 150000, 900, 0.4, 20),
            VideoSamplesPublish(limit, 0, Size(1280, 720), 7000, 0, 0f, 0, 0, 0, 0.4, 20),
        ), "track", "ssrc", "regular"), s.getCollectedSamples())
    }

    @Test
    fun subscribeAudioReportsGrowthPerWindowAcrossReset() {
        val s = SubscribeAudioStatsSampler(1000.0, "track", "ssrc")
        s.shouldSample(1000.0)
        s.add(0.1, 5, 100, 1, 0, 2, 1f, 50, 1, 0.5, 2)
        s.add(0.02, 8, 200, 2, 0, 3, 2f, 90, 2, 1.5, 2)
        s.shouldSample(2000.0)
        s.add(0.3, 8, 260, 2, 1, 3, 2.5f, 120, 2, 0.5, 2)
        s.shouldSample(3000.0)
        s.add(0.3, 8, 260, 2, 1, 3, 2.5f, 120, 2, 0.0, 0)
        s.shouldSample(4000.0)
        val samples = s.getCollectedSamples(false).samples
        // The first window reports totals against a zero start. The second reports the rise over
        // the first; for example, 120 minus 90 gives 30. The third, fed the same totals, reports
        // zeros.
        assertEquals(listOf(
            AudioSamplesSubscribe(2000, 90, 8, 200, 2, 0, 3, 2f, 2, 1, 0.5),
            AudioSamplesSubscribe(3000, 30, 0, 60, 0, 1, 0, 0.5f, 0, 1, 0.25),
            AudioSamplesSubscribe(4000, 0, 0, 0, 0, 0, 0, 0f, 0, 1, 0.0),
        ), samples)
        // The reset drops collected samples but keeps the last totals. After it, 125 is reported
        // as 5, the rise over the 120 seen before the reset.
        s.resetSamples()
        s.add(0.0, 9, 300, 3, 1, 4, 3f, 125, 4, 0.0, 0)
        s.shouldSample(5000.0)
        assertEquals(listOf(AudioSamplesSubscribe(5000, 5, 1, 40, 1, 0, 1, 0.5f, 2, 0, 0.0)),
            s.getCollectedSamples(false).samples)
    }

    @Test
    fun subscribeVideoReportsRatesSizeDeltasAndAvSync() {
        val s = SubscribeVideoStatsSampler(1000.0, "track", "ssrc")
        val peer = HMSPeer("p", "me", HMSVideoTrack("v"), HMSAudioTrack("a"))
        val stats = { id: String -> RTCStats(0.0, "inbound-rtp", id, mapOf("estimatedPlayoutTimestamp" to 1500.0)) }
        s.shouldSample(1000.0)
        s.add(30, 2L, 28L, 5, 10, 640, 360, 10, 5.0)
        s.add(60, 4L, 56L, 5, 12, 1280, 720, 10, 15.0)
        s.add(1L, 2L, 0.5, 1.5)
        s.add(1000.0, peer, stats)
        peer.audioTrack!!.isMute = true
        s.add(0.0, peer, stats)
        s.shouldSample(2000.0)
        val first = s.getCollectedSamples(false).samples.single()
        // Within one window, the first three values are the rise between the two readings: 60
        // minus 30, 4 minus 2, and 56 minus 28. The frame size is the mean of 640 by 360 and 1280
        // by 720. AV sync 500 is the playout timestamp 1500 minus the 1000.0 reading, and the
        // reading taken while the audio track is muted must not count.
        assertEquals(VideoSamplesSubscribe(2000, 30f, 2f, 28f, 5, 12, 500, 960, 540, 1, 0.5f, 2, 1.5f, 1f), first)
        assertTrue(GsonUtils.gson.toJson(first).contains("\"avg_av_sync_ms\":500,\"frame_width\":960"))

        fun window(pliCount: Int, now: Double) {
            s.add(90, 4L, 86L, pliCount, 12, 640, 360, 0, 0.0)
            s.shouldSample(now)
        }
        val pli = { s.getCollectedSamples(false).samples.map { (it as VideoSamplesSubscribe).total_pli_count } }
        window(8, 3000.0)
        window(8, 4000.0)
        // PLI counts are rises in the running total: 5 from zero, 3 from 5 to 8, 0 while it stays
        // at 8, and 4 after the reset, from 8 to 12.
        assertEquals(listOf(5, 3, 0), pli())
        s.resetSamples()
        window(12, 5000.0)
        assertEquals(listOf(4), pli())
    }
}
