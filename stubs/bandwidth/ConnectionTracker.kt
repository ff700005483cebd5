// Stand-in for ExoPlayer's bandwidth meter: the network type, country, estimate and transfer counters it keeps.
package bandwidth

import android.content.Context

class ConnectionTracker(
    val context: Context?,
    private val initialEstimates: Map<Int, Long>,
    val allowTypeChange: Boolean = false,
    private val listener: ((bytes: Long, elapsedMs: Int, estimate: Long) -> Unit)? = null,
) {
    var networkType: Int = 0
    var countryCode: String? = null
    var estimate: Long = 0L
    var transferCount: Int = 0
    var lastUpdateTime: Long = 0L
    var sampleBytes: Long = 0L
    var totalTime: Long = 0L
    var totalBytes: Long = 0L
    val history = ConnectionHistory()

    fun initialEstimate(type: Int): Long = initialEstimates[type] ?: DEFAULT_ESTIMATE

    fun report(bytes: Long, elapsedMs: Int, estimate: Long) {
        listener?.invoke(bytes, elapsedMs, estimate)
    }

    companion object {
        const val DEFAULT_ESTIMATE = 1_000_000L
    }
}
