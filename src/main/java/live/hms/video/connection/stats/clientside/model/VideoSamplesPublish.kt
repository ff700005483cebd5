package live.hms.video.connection.stats.clientside.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * One publish-side video sample. Each property is serialized under the key given in its b_2
 * annotation, so renaming a property leaves the wire name unchanged. Two keys differ from their
 * property names: total_packet_sent_delay_sec and total_packets_sent.
 */
data class VideoSamplesPublish(
    @b_2("total_quality_limitation")
    val total_quality_limitation: QualityLimitation,
    @b_2("avg_fps")
    val avg_fps: Int,
    @b_2("resolution")
    val resolution: Size,
    @b_2("timestamp")
    override val timestamp: Long,
    @b_2("avg_round_trip_time_ms")
    override val avgRoundTripTimeMs: Int,
    @b_2("avg_jitter_ms")
    override val avgJitterMs: Float,
    @b_2("total_packets_lost")
    override val totalPacketsLost: Long,
    @b_2("avg_bitrate_bps")
    override val avgBitrateBps: Long,
    @b_2("avg_available_outgoing_bitrate_bps")
    override val avgAvailableOutgoingBitrateBps: Long,
    @b_2("total_packet_sent_delay_sec")
    val totalPacketSendDelay: Double,
    @b_2("total_packets_sent")
    val packetsSent: Long,
) : PublishBaseSamples
