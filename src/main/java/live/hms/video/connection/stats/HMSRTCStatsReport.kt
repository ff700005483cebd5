package live.hms.video.connection.stats

/** The connection's cumulative WebRTC stats at [timestamp] (ms). */
data class HMSRTCStatsReport(
    val timestamp: Long,
    val bytesSent: Long,
    val bytesReceived: Long,
    val packetsLost: Long,
    val roundTripTimeMs: Double,
)
