package live.hms.video.connection.stats.clientside.model

import com.google.gson.annotations.SerializedName

/**
 * One publish-side video sample. Each property is serialized under the key given in its
 * SerializedName annotation, so renaming a property leaves the wire name unchanged. Two keys differ from their
 * property names: total_packet_sent_delay_sec and total_packets_sent.
 */
data class VideoSamplesPublish(
    @SerializedName("total_quality_limitation")
    val total_quality_limitation: QualityLimitation,
    @SerializedName("avg_fps")
    val avg_fps: Int,
    @SerializedName("resolution")
    val resolution: Size,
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
    @SerializedName("total_packet_sent_delay_sec")
    val totalPacketSendDelay: Double,
    @SerializedName("total_packets_sent")
    val packetsSent: Long,
) : PublishBaseSamples
