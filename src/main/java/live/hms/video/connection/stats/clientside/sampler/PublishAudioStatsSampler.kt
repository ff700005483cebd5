/*
 * Turns a stream of outgoing-audio statistics readings into periodic averaged samples. The two add
 * overloads collect per-reading values into lists. shouldSample, called with a timestamp, checks
 * whether the current window has elapsed; when it has, it averages the lists into one
 * AudioSamplesPublish, adds it to a pending list and clears the lists. getCollectedSamples hands
 * out copies of the pending samples, which stay until resetSamples or clearCurrentSampledStats
 * empties them.
 */
package live.hms.video.connection.stats.clientside.sampler

import live.hms.video.connection.stats.clientside.model.AudioAnalytics
import live.hms.video.connection.stats.clientside.model.AudioSamplesPublish

class PublishAudioStatsSampler(
    SAMPLE_DURATION: Double,
    val trackId: String,
    val ssrc: String,
    val source: String = "regular",
    ) {

    /**
     * Start of the current window in the caller's time units; zero or less means no window is open
     * yet, and reset puts it back to 0.0.
     */
    var START_AUDIO_SAMPLE_DURATION = 0.0

    val SAMPLE_DURATION = SAMPLE_DURATION

    var totalPacketsLost  = 0L

    private val localAudioSamples by lazy { mutableListOf<AudioSamplesPublish>() }

    private val roundTripTimeMs = mutableListOf<Long>()

    val jitterMs = mutableListOf<Double>()

    val avgBitrateBps = mutableListOf<Long>()

    val avgAvailableOutgoingBitrateBps = mutableListOf<Long>()


    private fun reset(){
        START_AUDIO_SAMPLE_DURATION = 0.0
        roundTripTimeMs.clear()
        avgAvailableOutgoingBitrateBps.clear()
        jitterMs.clear()
        totalPacketsLost = 0L
        avgBitrateBps.clear()
    }

    /**
     * With SAMPLE_DURATION 5000, a call at 1000 only opens the window, a call at 4000 gives false
     * and a call at 6000 gives true. Because shouldSample then runs reset, the next call opens a
     * fresh window instead of sampling.
     */
    private fun shouldSampleAudio(currentTimeStamp: Double): Boolean{
        val windowStart = START_AUDIO_SAMPLE_DURATION

        if(windowStart <= 0){
            START_AUDIO_SAMPLE_DURATION = currentTimeStamp
            return false
        }
        val shouldSampleCurrent =  (currentTimeStamp - windowStart ) >= SAMPLE_DURATION
        if(shouldSampleCurrent) START_AUDIO_SAMPLE_DURATION = currentTimeStamp
        return shouldSampleCurrent

    }

    fun add(availableOutgoingBitrateBps: Double, bps: Double) {
        // Zero readings are skipped so they do not pull the average down. bps is truncated before
        // it is scaled, so 1.7 stores 1000.
        if(availableOutgoingBitrateBps != 0.0)
            avgAvailableOutgoingBitrateBps.add(availableOutgoingBitrateBps.toLong())
        avgBitrateBps.add(bps.toLong() * 1000)
    }

    fun add(
        jitter: Double,
        totalPacketReceived: Int,
        roundTripTime: Double,
    ) {
        roundTripTimeMs.add((roundTripTime * 1000).toLong())
        // Holds only the latest value, not a sum, and is copied as-is into the next sample.
        this.totalPacketsLost = totalPacketReceived.toLong()
        jitterMs.add(jitter * 1000)
    }


    fun clearCurrentSampledStats() {
        resetSamples()
        reset()
    }


    fun getCollectedSamples(forcePublish: Boolean = false): AudioAnalytics{
        val samples = ArrayList<AudioSamplesPublish>()
        // Forcing closes the open window at wall-clock time even if it has not elapsed; pending
        // samples are not cleared here.
        if(forcePublish) shouldSample(System.currentTimeMillis().toDouble(), forcePublish)
        localAudioSamples.forEach{ samples.add(it.copy()) }
        return AudioAnalytics(samples, trackId, ssrc,source)
    }

    fun hasSample(): Boolean{
        return localAudioSamples.isNotEmpty()
    }

    fun resetSamples(){
        localAudioSamples.clear()
    }

    fun shouldSample(timeInMillis: Double, forceSample: Boolean = false): Boolean{
        // shouldSampleAudio runs first even when the call is forced, so it still opens or moves
        // the window. Each average falls back to 0 when its list is empty.
        if(!shouldSampleAudio(timeInMillis) && !forceSample) return false
        val epochTimeMillis = timeInMillis.toLong()
        val roundTripMilliSeconds = if(roundTripTimeMs.isNotEmpty()){
            roundTripTimeMs.average().toInt()
        } else {
            0
        }
        val availableOutgoingBitrateBps = if(avgAvailableOutgoingBitrateBps.isEmpty()) {
            0L
        } else {
            avgAvailableOutgoingBitrateBps.average().toLong()
        }
        val bps = if(avgBitrateBps.isNotEmpty()) avgBitrateBps.average().toLong() else 0L
        val jitter = if(jitterMs.isEmpty()) 0.0f else jitterMs.average().toFloat()
        val totalPacketLost = totalPacketsLost
        localAudioSamples.add(AudioSamplesPublish(epochTimeMillis, roundTripMilliSeconds, jitter, totalPacketLost, bps, availableOutgoingBitrateBps))
        reset()
        return true
    }


}
