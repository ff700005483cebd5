/*
 * Collects outgoing-video statistics per encoding (optional rid) into periodic averaged samples,
 * in the same way as the audio sampler, with frame rate, resolution, quality-limitation reasons,
 * packets sent and send delay added. The first add overload also watches the resolution: a change
 * forces the open window to close at once. shouldSample averages the lists into a
 * VideoSamplesPublish, adds it to the pending list and resets the lists. getCollectedSamples
 * returns copies, and resetSamples or clearCurrentSampledStats discards them.
 */
package live.hms.video.connection.stats.clientside.sampler

import live.hms.video.connection.degredation.QualityLimitationReasons
import live.hms.video.connection.stats.clientside.model.QualityLimitation
import live.hms.video.connection.stats.clientside.model.Size
import live.hms.video.connection.stats.clientside.model.VideoAnalytics
import live.hms.video.connection.stats.clientside.model.VideoSamplesPublish

class PublishVideoStatsSampler(
    SAMPLE_DURATION: Double,
    val trackId: String,
    val rid: String?,
    val ssrc: String,
    val source: String = "regular",
) {

    /**
     * Resolution of the last reading; it stays set across reset and labels the next sample.
     */
    private var lastKnownWidth : Int? = null
    private var lastKnownHeight: Int? = null
    /**
     * Starts at -1.0 while reset sets 0.0; both values count as no open window.
     */
    var START_VIDEO_SAMPLE_DURATION = -1.0

    val SAMPLE_DURATION: Double = SAMPLE_DURATION

    var totalPacketsLost  = 0L

    private val localVideoSamples by lazy { mutableListOf<VideoSamplesPublish>() }

    val roundTripTimeMs = mutableListOf<Long>()

    val jitterMs = mutableListOf<Double>()

    val avgBitrateBps = mutableListOf<Long>()

    val fps = mutableListOf<Int>()

    val avgAvailableOutgoingBitrateBps = mutableListOf<Long>()

    /**
     * Holds the last reported reasons; reset does not clear them, so a sample with no new readings
     * reuses the previous ones.
     */
    var qualityReasons: QualityLimitationReasons? = null




    /**
     * Like totalPacketSendDelay, this is overwritten on every add and not cleared by reset, so it
     * carries into later samples.
     */
    var packetsSent: Long = 0L

    var totalPacketSendDelay: Double = 0.0

    private fun reset(){
        START_VIDEO_SAMPLE_DURATION = 0.0
        roundTripTimeMs.clear()
        avgAvailableOutgoingBitrateBps.clear()
        fps.clear()
        jitterMs.clear()
        totalPacketsLost = 0L
        avgBitrateBps.clear()
    }

    private fun shouldSampleVideo(currentTimeStamp: Double): Boolean{
        val windowStart = START_VIDEO_SAMPLE_DURATION

        // Only opens the window. As in the audio sampler, the reset after each sample sends the
        // next call here too.
        if(windowStart <= 0){
            START_VIDEO_SAMPLE_DURATION = currentTimeStamp
            return false
        }

        val shouldSampleCurrent = (currentTimeStamp - windowStart) >= SAMPLE_DURATION
        if(shouldSampleCurrent) START_VIDEO_SAMPLE_DURATION = currentTimeStamp
        return shouldSampleCurrent
    }

    fun add(currentWidth: Int?,
            currentHeight:  Int?,
            qualityReasons: QualityLimitationReasons, availableOutgoingBitrateBps: Double,
            frameRate: Int, trackId: String,
            bps: Double, totalPacketDelay:
            Double, packetsSent: Long,
            timeStamp: Double) {
        // The comparison needs both dimensions known; while either is null, every reading takes
        // the plain accumulate path.
        if(lastKnownWidth != null && lastKnownHeight != null){
            // Resolution changed: close the current sample right away
            if(lastKnownWidth != currentWidth || lastKnownHeight != currentHeight){
                lastKnownHeight = currentHeight
                lastKnownWidth = currentWidth
                // The dimensions are updated before the forced sample, so the closed sample
                // carries the new resolution. This reading's bitrate, fps and reasons are not
                // accumulated.
                shouldSample(timeStamp, true)
            } else {
                lastKnownHeight = currentHeight
                lastKnownWidth = currentWidth
                if(availableOutgoingBitrateBps != 0.0)
                    avgAvailableOutgoingBitrateBps.add(availableOutgoingBitrateBps.toLong())
                this.qualityReasons = qualityReasons
                fps.add(frameRate)
                // bps is truncated before it is scaled by 1000, so 2.9 stores 2000.
                avgBitrateBps.add(bps.toLong() * 1000)
            }
        } else {
            lastKnownHeight = currentHeight
            lastKnownWidth = currentWidth
            if(availableOutgoingBitrateBps != 0.0)
                avgAvailableOutgoingBitrateBps.add(availableOutgoingBitrateBps.toLong())
            this.qualityReasons = qualityReasons
            fps.add(frameRate)
            avgBitrateBps.add(bps.toLong() * 1000)
        }
        this.packetsSent = packetsSent
        this.totalPacketSendDelay = totalPacketDelay
    }

    fun add(
        jitter: Double,
        totalPacketReceived: Int,
        roundTripTime: Double,
    ) {
        // The latest value overwrites the old one rather than being summed. Jitter and round trip
        // are converted from seconds to milliseconds, so 0.045 becomes 45.
        this.totalPacketsLost = totalPacketReceived.toLong()
        jitterMs.add(jitter *1000)
        roundTripTimeMs.add((roundTripTime * 1000).toLong())
    }


    fun clearCurrentSampledStats() {
        resetSamples()
        reset()
    }


    fun getCollectedSamples(forcePublish: Boolean = false): VideoAnalytics{
        // Forcing closes the open window at wall-clock time; pending samples are kept.
        if(forcePublish) shouldSample(System.currentTimeMillis().toDouble(), true)
        val samples = ArrayList<VideoSamplesPublish>()
        localVideoSamples.forEach{samples.add(it.copy())}
        return VideoAnalytics(rid, samples, trackId, ssrc, source)
    }

    fun hasSample(): Boolean{
        return localVideoSamples.isNotEmpty()
    }

    fun resetSamples(){
        localVideoSamples.clear()
    }

    fun shouldSample(timeInMillis: Double, forceSample: Boolean = false): Boolean{

        // Unlike in the audio sampler, a forced call skips shouldSampleVideo, so the window start
        // is left as-is until reset sets it to 0.0.
        if(!forceSample && !shouldSampleVideo(timeInMillis)) return false
        val epochTimeMillis = timeInMillis.toLong()
        val roundTripMilliSeconds = if(roundTripTimeMs.isNotEmpty()) roundTripTimeMs.average().toInt() else 0
        val availableOutgoingBitrateBps = if(avgAvailableOutgoingBitrateBps.isEmpty()) 0L else avgAvailableOutgoingBitrateBps.average().toLong()
        val bps = if(avgBitrateBps.isNotEmpty()) avgBitrateBps.average().toLong() else 0L
        val jitter = if(jitterMs.isEmpty()) 0.0f else jitterMs.average().toFloat()
        val totalPacketLost = totalPacketsLost
        val avgFps = if(fps.isEmpty()) 0 else fps.average().toInt()
        // Null reasons give 0 for both limitation values.
        val cpuReason = qualityReasons?.cpu?.toFloat() ?: 0f
        val bandWidthReason = qualityReasons?.bandWidth?.toFloat() ?: 0f
        // Unknown dimensions are reported as 0, and each average is 0 when its list is empty.
        localVideoSamples.add(VideoSamplesPublish(
            total_quality_limitation = QualityLimitation(bandWidthReason, cpuReason) , avg_fps = avgFps, resolution = Size(lastKnownWidth ?: 0, lastKnownHeight ?: 0), timestamp = epochTimeMillis, avgJitterMs = jitter, totalPacketsLost = totalPacketLost, avgBitrateBps = bps, avgAvailableOutgoingBitrateBps = availableOutgoingBitrateBps, totalPacketSendDelay = totalPacketSendDelay, packetsSent = packetsSent, avgRoundTripTimeMs = roundTripMilliSeconds))
        reset()
        return true
    }
}
