/*
 * Turns a stream of receive-side audio statistics for one track into periodic samples. Each add
 * call overwrites the latest cumulative counters and appends a voice-activity flag and a jitter
 * ratio. shouldSample closes a time window by turning the counters into deltas against lastSample,
 * storing one AudioSamplesSubscribe and clearing the per-window lists. getCollectedSamples can
 * force a final sample and returns copies tagged with trackId and ssrc, and resetSamples then
 * empties the stored samples while lastSample keeps the baseline.
 */
package live.hms.video.connection.stats.clientside.sampler

import live.hms.video.connection.stats.clientside.model.AudioAnalytics
import live.hms.video.connection.stats.clientside.model.AudioSamplesSubscribe

/**
 * trackId and ssrc are only copied into each AudioAnalytics; SAMPLE_DURATION is compared against
 * differences of the now values given to shouldSample.
 */
internal class SubscribeAudioStatsSampler(
    val SAMPLE_DURATION: Double,
    val trackId: String,
    val ssrc: String
) {
    /**
     * Only the per-window lists are cleared; the counter fields stay, since the next add
     * overwrites them and lastSample holds the baseline for deltas.
     */
    private fun reset() {
        audioLevelList.clear()
        jitterBufferDelayAverage.clear()
    }

    /**
     * Start of the current window; a value of zero or below means no window has started yet.
     */
    var START_AUDIO_SAMPLE_DURATION = 0.0
    /**
     * One flag per add call: 1 when the level passed the threshold, otherwise 0.
     */
    val audioLevelList = mutableListOf<Int>()
    /**
     * This and the counters below hold the latest cumulative values passed to add, not per-window
     * deltas.
     */
    var audioConcealedSamples: Long = 0L
    var audioTotalSampleReceived: Long = 0L
    var audioConcealmentEvents: Long = 0L
    var fecPacketDiscarded: Long = 0L
    var fecPacketReceived: Long = 0L
    var totalSampleDuration: Float = 0f
    var totalPacketReceived: Long = 0L
    var totalPacketLost: Long = 0L
    /**
     * One delay-per-emitted-sample ratio per add call with a nonzero emitted count.
     */
    val jitterBufferDelayAverage = mutableListOf<Double>()
    /**
     * Holds the raw cumulative counters as of the last sample, not the deltas that were reported.
     */
    var lastSample: AudioSamplesSubscribe? = null

    private fun shouldSampleAudio(now: Double): Boolean {
        // The first call only opens the window, so a sample needs at least two calls unless
        // forced.
        if (START_AUDIO_SAMPLE_DURATION <= 0) {
            START_AUDIO_SAMPLE_DURATION = now
            return false
        }

        // With SAMPLE_DURATION 5000 and a start of 1000, now 4000 gives false and now 6000 gives
        // true and moves the start to 6000.
        return if (now - START_AUDIO_SAMPLE_DURATION >= SAMPLE_DURATION) {
            START_AUDIO_SAMPLE_DURATION = now
            true
        } else {
            false
        }
    }

    fun add(
        audioLevel: Double,
        audioConcealedSamples: Long,
        audioTotalSampleReceived: Number,
        audioConcealmentEvents: Number,
        fecPacketDiscarded: Number,
        fecPacketReceived: Number,
        totalSampleDuration: Float,
        totalPacketReceived: Long,
        totalPacketLost: Long,
        jitterBufferDelay: Double,
        jitterBufferEmittedCount: Number
    ) {
        // A level of 0.3 adds 1, while exactly 0.05 adds 0.
        this.audioLevelList.add(if (audioLevel > 0.05) 1 else 0)
        this.audioConcealedSamples = audioConcealedSamples
        this.audioTotalSampleReceived = audioTotalSampleReceived.toLong()
        this.audioConcealmentEvents = audioConcealmentEvents.toLong()
        this.fecPacketDiscarded = fecPacketDiscarded.toLong()
        this.fecPacketReceived = fecPacketReceived.toLong()
        this.totalSampleDuration = totalSampleDuration
        this.totalPacketReceived = totalPacketReceived
        this.totalPacketLost = totalPacketLost
        // A zero count is skipped, so no division by zero puts Infinity or NaN into the window's
        // average; a delay of 2.4 over 48 emitted adds 0.05.
        if (jitterBufferEmittedCount.toInt() != 0) {
            this.jitterBufferDelayAverage.add(jitterBufferDelay / jitterBufferEmittedCount.toDouble())
        }
    }

    fun getCollectedSamples(force: Boolean): AudioAnalytics {
        if (force) {
            // Uses wall-clock milliseconds as now, and the forced sample is taken even when the
            // window has not elapsed.
            shouldSample(System.currentTimeMillis().toDouble(), force)
        }

        val samples = mutableListOf<AudioSamplesSubscribe>()

        // Returns copies in a new list, so a later resetSamples leaves the returned analytics
        // intact.
        for (item in subscribeAudioStatsSample) {
            samples.add(item.copy())
        }

        return AudioAnalytics(
            samples = samples,
            track_id = trackId,
            ssrc_id = ssrc,
            collectionType = "regular"
        )
    }

    fun hasSample(): Boolean {
        return subscribeAudioStatsSample.isNotEmpty()
    }

    /**
     * lastSample is left as it is, so the next sample still has the previous counters to subtract
     * from, instead of reporting raw counters again.
     */
    fun resetSamples() {
        subscribeAudioStatsSample.clear()
    }

    private val subscribeAudioStatsSample: MutableList<AudioSamplesSubscribe> by lazy { mutableListOf() }

    fun shouldSample(now: Double, force: Boolean = false): Boolean {
        // shouldSampleAudio runs first even when forced, so an elapsed window still gets its start
        // moved; a forced call inside the window leaves the start unchanged.
        if (!shouldSampleAudio(now) && !force) {
            return false
        }

        // When no sample exists yet, each field below is reported as the raw value from the latest
        // add call.
        // This counts the add calls in the window whose level was above the threshold, not an
        // average level.
        val audioLevel = if (audioLevelList.isEmpty()) 0L else audioLevelList.sum().toLong()

        // With 10 in lastSample and 14 now, this sample reports 4.
        val audioConcealedSamples: Long = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.audioConcealedSamples - lastSample!!.audio_concealed_samples
        } else {
            this@SubscribeAudioStatsSampler.audioConcealedSamples
        }

        val audioTotalSampleReceived: Long = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.audioTotalSampleReceived - lastSample!!.audio_total_samples_received
        } else {
            this@SubscribeAudioStatsSampler.audioTotalSampleReceived
        }

        val audioConcealmentEvents: Long = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.audioConcealmentEvents - lastSample!!.audio_concealment_events
        } else {
            this@SubscribeAudioStatsSampler.audioConcealmentEvents
        }

        val fecPacketDiscarded: Long = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.fecPacketDiscarded - lastSample!!.fec_packets_discarded
        } else {
            this@SubscribeAudioStatsSampler.fecPacketDiscarded
        }

        val fecPacketReceived: Long = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.fecPacketReceived - lastSample!!.fec_packets_received
        } else {
            this@SubscribeAudioStatsSampler.fecPacketReceived
        }

        val totalSampleDuration: Float = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.totalSampleDuration - lastSample!!.total_samples_duration
        } else {
            this@SubscribeAudioStatsSampler.totalSampleDuration
        }

        val totalPacketReceived: Long = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.totalPacketReceived - lastSample!!.total_packets_received
        } else {
            this@SubscribeAudioStatsSampler.totalPacketReceived
        }

        val totalPacketLost: Long = if (lastSample != null) {
            this@SubscribeAudioStatsSampler.totalPacketLost - lastSample!!.total_packets_lost
        } else {
            this@SubscribeAudioStatsSampler.totalPacketLost
        }

        // A plain mean of the per-call ratios, so each add call weighs the same whatever its
        // emitted count; an empty window reports 0.0.
        val averageJitter =
            if (jitterBufferDelayAverage.isEmpty()) 0.0 else jitterBufferDelayAverage.average()

        // now is truncated to a Long for the timestamp.
        subscribeAudioStatsSample.add(
            AudioSamplesSubscribe(
                time_stamp = now.toLong(),
                total_packets_received = totalPacketReceived,
                audio_concealed_samples = audioConcealedSamples,
                audio_total_samples_received = audioTotalSampleReceived,
                audio_concealment_events = audioConcealmentEvents,
                fec_packets_discarded = fecPacketDiscarded,
                fec_packets_received = fecPacketReceived,
                total_samples_duration = totalSampleDuration,
                total_packets_lost = totalPacketLost,
                audio_level = audioLevel,
                jitter_buffer_delay = averageJitter
            )
        )
        // The counters as they stand now, for the next sample's deltas.
        lastSample = subscribeAudioStatsSample.last().copy(
            total_packets_received = this.totalPacketReceived, audio_concealed_samples = this.audioConcealedSamples,
            audio_total_samples_received = this.audioTotalSampleReceived, audio_concealment_events = this.audioConcealmentEvents,
            fec_packets_discarded = this.fecPacketDiscarded, fec_packets_received = this.fecPacketReceived,
            total_samples_duration = this.totalSampleDuration, total_packets_lost = this.totalPacketLost
        )

        // Clearing the lists here makes the next window's level count and jitter average start
        // from empty.
        reset()
        return true
    }
}
