/*
 * Accumulates subscribe-side video stats for one track and periodically condenses them into
 * VideoSamplesSubscribe entries. Three add overloads feed it: one records A/V sync offsets from
 * the local peer's audio stats, one overwrites the cumulative frame, PLI and NACK counters while
 * appending per-call resolution and jitter-buffer values, and one overwrites the pause and freeze
 * totals. shouldSample turns the buffered data into a sample once SAMPLE_DURATION has passed since
 * the window start, or when forced, and then clears the per-window lists. getCollectedSamples
 * hands out copies of the buffered samples, and resetSamples empties that buffer.
 */
package live.hms.video.connection.stats.clientside.sampler

import hms.webrtc.RTCStats
import live.hms.video.connection.stats.clientside.model.VideoAnalytics
import live.hms.video.connection.stats.clientside.model.VideoSamplesSubscribe
import live.hms.video.sdk.models.HMSPeer

/**
 * SAMPLE_DURATION is compared against differences of the now values passed to shouldSample, so it
 * must share their unit; getCollectedSamples passes milliseconds.
 */
class SubscribeVideoStatsSampler(
    val SAMPLE_DURATION: Double,
    val trackId: String,
    val ssrc: String,
) {
    // <editor-fold desc="Internal Sample Containers">
    private val subscribeVideoStatsSample by lazy { mutableListOf<VideoSamplesSubscribe>() }

    /**
     * Latest cumulative frame counts, overwritten on each frame-stat add rather than summed;
     * shouldSample turns them into per-entry rates.
     */
    var framesReceived = 0F
    var framesDecoded = 0F
    var framesDropped = 0F

    /**
     * One entry per frame-stat add since the last sample; the list size is also the divisor for
     * the frame rates.
     */
    private val frameWidthAverage = mutableListOf<Int>()
    private val frameHeightAverage = mutableListOf<Int>()

    /**
     * Cumulative pause and freeze totals as last reported; each sample stores their change since
     * lastSample.
     */
    var pauseCount = 0
    var freezeCount = 0

    var totalPausesDuration = 0F
    var totalFreezesDuration = 0F

    private val bufferJitterDelayAverage = mutableListOf<Double>()

    var plicount = 0
    var nackCount = 0
    // </editor-fold>

    // <editor-fold desc="Freshness Attributes">
    var START_VIDEO_SAMPLE_DURATION = 0.0
    /**
     * -1 marks that no sample has been taken yet, so the first sample subtracts 0 and reports the
     * full cumulative count.
     */
    var lastFramesReceived = -1F
    var lastFramesDropped = -1F
    var lastFramesDecoded = -1F

    var lastSample: VideoSamplesSubscribe? = null
    // </editor-fold>

    // <editor-fold desc="Local Sync Attributes">
    var avSyncMsAvg = mutableListOf<Long>()
    // </editor-fold>


    fun add(offset: Double, selfie: HMSPeer?, getAudioStats: ((String) -> RTCStats?)) {
        // A muted track marks the entry as unusable for the A/V sync average
        if (selfie?.videoTrack?.isMute == true || selfie?.audioTrack?.isMute == true) {
            // Long.MAX_VALUE is a marker that shouldSample filters out before averaging, so muted
            // periods never reach avg_av_sync_ms.
            avSyncMsAvg.add(Long.MAX_VALUE)
            return
        }
        // Reached only when both tracks exist and are unmuted; a null peer or a missing track
        // appends nothing.
        if (selfie?.videoTrack != null && selfie.audioTrack != null
            && selfie.videoTrack?.isMute == false && selfie.audioTrack?.isMute == false
        ) {
            val rtcStatistics = (getAudioStats(selfie.audioTrack?.trackId ?: ""))
            avSyncMsAvg.add(
                rtcStatistics?.let {
                    // A missing or non-Double playout timestamp counts as 0, so the entry becomes
                    // minus the offset.
                    val timestamp = if (it.members["estimatedPlayoutTimestamp"] is Double) it.members["estimatedPlayoutTimestamp"] as Double
                    else 0.0
                    // Both values are truncated to Long before subtracting, so their fractional
                    // parts are dropped separately.
                    timestamp.toLong() - offset.toLong()

                } ?: Long.MAX_VALUE
            )
        }
    }

    private fun reset() {
        frameWidthAverage.clear()
        frameHeightAverage.clear()

        bufferJitterDelayAverage.clear()

        avSyncMsAvg.clear()
    }
    fun add(
        framesReceived: Int,
        framesDropped: Long,
        framesDecoded: Long,
        pliCount: Number,
        nackCount: Number,
        frameWidth: Number,
        frameHeight: Number,
        jitterBufferEmittedCount: Number,
        jitterDelay: Double,
    ) {

        this.framesReceived = framesReceived.toFloat()
        this.framesDropped = framesDropped.toFloat()
        this.framesDecoded = framesDecoded.toFloat()

        frameWidthAverage.add(frameWidth.toInt())
        frameHeightAverage.add(frameHeight.toInt())

        // Skips the division when no frames were emitted, so no NaN or infinite value enters the
        // average. Example: jitterDelay 1.5 over 30 emitted frames adds 0.05.
        if (jitterBufferEmittedCount.toInt() != 0) {
            val averageBufferJitterDelay = jitterDelay / jitterBufferEmittedCount.toDouble()

            bufferJitterDelayAverage.add(averageBufferJitterDelay)
        }
        this.plicount = pliCount.toInt()
        this.nackCount = nackCount.toInt()
    }

    fun add(
        pauseCount: Long,
        freezeCount: Long,
        totalPausesDuration: Double,
        totalFreezesDuration: Double,
    ) {
        this.pauseCount = pauseCount.toInt()
        this.freezeCount = freezeCount.toInt()

        this.totalPausesDuration = totalPausesDuration.toFloat()
        this.totalFreezesDuration = totalFreezesDuration.toFloat()
    }

    private fun shouldSampleVideo(now: Double): Boolean {

        // The first call only starts the window and returns false, so no timed sample is produced
        // until a full SAMPLE_DURATION has passed.
        if (START_VIDEO_SAMPLE_DURATION <= 0) {
            START_VIDEO_SAMPLE_DURATION = now
            return false
        }
        if (now - START_VIDEO_SAMPLE_DURATION >= SAMPLE_DURATION) {
            START_VIDEO_SAMPLE_DURATION = now
            return true
        }
        return false
    }

    fun shouldSample(now: Double, force: Boolean = false): Boolean {
        // shouldSampleVideo runs before force is checked, so a forced sample also moves the window
        // start to now.
        if (!shouldSampleVideo(now) && !force) return false

        // Cumulative counters (PLI, NACK, pauses, freezes) are reported as the delta from their
        // values at the previous sample, which lastSample holds; resetSamples leaves it, so deltas
        // carry across buffer resets.

        val avSyncMsAvg: MutableList<Long> = mutableListOf()

        // Local copy without the MAX_VALUE markers; if every entry was a marker the sample reports
        // avg_av_sync_ms as 0.
        avSyncMsAvg.addAll(this.avSyncMsAvg.filterNot { it == Long.MAX_VALUE })

        // Example: framesReceived 300, lastFramesReceived 150 and 5 entries give
        // avg_frames_received_per_sec of 30; with no entries the divisor is 1 instead of 0.
        val secondsKeptInHistory = frameWidthAverage.size.takeIf { it != 0 } ?: 1

        subscribeVideoStatsSample.add(
            VideoSamplesSubscribe(
                timestamp = now.toLong(),
                avg_frames_received_per_sec = (framesReceived - (lastFramesReceived.takeIf { it != -1F } ?: 0F)) / secondsKeptInHistory,
                avg_frames_dropped_per_sec = (framesDropped - (lastFramesDropped.takeIf { it != -1F } ?: 0F)) / secondsKeptInHistory,
                avg_frames_decoded_per_sec = (framesDecoded - (lastFramesDecoded.takeIf { it != -1F } ?: 0F)) / secondsKeptInHistory,

                total_pli_count = plicount - (lastSample?.total_pli_count ?: 0),
                total_nack_count = nackCount - (lastSample?.total_nack_count ?: 0),
                avg_av_sync_ms = if (avSyncMsAvg.isNotEmpty()) avSyncMsAvg.average().toInt() else 0,

                frame_width = if (frameWidthAverage.isNotEmpty()) frameWidthAverage.average().toInt() else 0,
                frame_height = if (frameHeightAverage.isNotEmpty()) frameHeightAverage.average().toInt() else 0,

                pause_count = pauseCount - (lastSample?.pause_count ?: 0),
                pause_duration_seconds = totalPausesDuration - (lastSample?.pause_duration_seconds ?: 0F),

                freeze_count = freezeCount - (lastSample?.freeze_count ?: 0),
                freeze_duration_seconds = totalFreezesDuration - (lastSample?.freeze_duration_seconds ?: 0F),

                avg_jitter_buffer_delay = if (bufferJitterDelayAverage.isNotEmpty()) bufferJitterDelayAverage.average().toFloat() else 0F,
            )
        )
        lastFramesReceived = framesReceived
        lastFramesDropped = framesDropped
        lastFramesDecoded = framesDecoded
        // The cumulative counters as they stand now, for the next sample's deltas.
        lastSample = subscribeVideoStatsSample.last().copy(total_pli_count = plicount, total_nack_count = nackCount,
            pause_count = pauseCount, pause_duration_seconds = totalPausesDuration,
            freeze_count = freezeCount, freeze_duration_seconds = totalFreezesDuration)

        // Clears only the per-window lists; the cumulative counters stay, since later adds
        // overwrite them.
        reset()

        return true
    }

    fun getCollectedSamples(updateLastSampledTime: Boolean): VideoAnalytics {
        // Forces a sample stamped with the current wall-clock time in milliseconds, so data
        // buffered since the last sample is included.
        if (updateLastSampledTime) shouldSample(System.currentTimeMillis().toDouble(), updateLastSampledTime)

        return VideoAnalytics(
            null,
            samples = subscribeVideoStatsSample.map {
                // Each sample is copied, so callers get entries separate from the internal buffer,
                // which stays filled until resetSamples.
                it.copy()
            },
            trackId = trackId,
            ssrc = ssrc,
            "regular"
        )
    }

    fun hasSample(): Boolean { return subscribeVideoStatsSample.isNotEmpty()}

    /**
     * Reset the buffer; lastSample keeps the counters that the new list will start from
     * */
    fun resetSamples() {
        subscribeVideoStatsSample.clear()
    }

}
