package live.hms.video.connection.stats.clientside.model

/**
 * Fields shared by the publish-side audio and video samples.
 */
interface PublishBaseSamples {
    val timestamp: Long
    val avgRoundTripTimeMs: Int
    val avgJitterMs: Float
    val totalPacketsLost: Long
    /**
     * Bits per second, not bytes, as the avg_bitrate_bps key used by implementations names it.
     */
    val avgBitrateBps: Long
    val avgAvailableOutgoingBitrateBps: Long
}
