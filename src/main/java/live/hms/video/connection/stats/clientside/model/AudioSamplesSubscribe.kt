package live.hms.video.connection.stats.clientside.model

/**
 * One subscribe-side audio sample; the counters are their growth over the sample's window.
 */
data class AudioSamplesSubscribe(
    val time_stamp: Long,
    val total_packets_received: Long,
    val audio_concealed_samples: Long,
    val audio_total_samples_received: Long,
    val audio_concealment_events: Long,
    val fec_packets_discarded: Long,
    val fec_packets_received: Long,
    val total_samples_duration: Float,
    val total_packets_lost: Long,
    val audio_level: Long,
    val jitter_buffer_delay: Double,
)
