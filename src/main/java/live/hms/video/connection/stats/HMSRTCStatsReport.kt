package live.hms.video.connection.stats

/**
 * Cumulative WebRTC stats of the publish and subscribe connections together.
 */
data class HMSRTCStatsReport(
    val bytesSent: Long = 0,
    val bytesReceived: Long = 0,
    val packetsSent: Long = 0,
    val packetsReceived: Long = 0,
    val packetsLost: Long = 0,
    val roundTripTimeMs: Double = 0.0,
)
