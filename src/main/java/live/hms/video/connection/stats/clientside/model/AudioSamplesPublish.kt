package live.hms.video.connection.stats.clientside.model

import com.google.gson.annotations.SerializedName

/**
 * One publish-side audio sample, serialized under the same keys as VideoSamplesPublish.
 */
data class AudioSamplesPublish(
    @SerializedName("timestamp")
    override val timestamp: Long,
    @SerializedName("avg_round_trip_time_ms")
    override val avgRoundTripTimeMs: Int,
    @SerializedName("avg_jitter_ms")
    override val avgJitterMs: Float,
    @SerializedName("total_packets_lost")
    override val totalPacketsLost: Long,
    @SerializedName("avg_bitrate_bps")
    override val avgBitrateBps: Long,
    @SerializedName("avg_available_outgoing_bitrate_bps")
    override val avgAvailableOutgoingBitrateBps: Long,
) : PublishBaseSamples
