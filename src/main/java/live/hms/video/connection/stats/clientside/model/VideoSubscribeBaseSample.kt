/*
 * Declares the read-only values an implementing sample must supply: per-second averages as Float,
 * counts as Int, and pause and freeze durations in seconds as Float.
 */
package live.hms.video.connection.stats.clientside.model

/**
 * Fields of one subscribe-side video sample.
 */
interface VideoSubscribeBaseSample {
    val timestamp: Long
    val avg_frames_received_per_sec: Float
    val avg_frames_dropped_per_sec: Float
    val avg_frames_decoded_per_sec: Float
    val total_pli_count: Int
    val total_nack_count: Int
    val avg_av_sync_ms: Int
    val frame_width: Int
    val frame_height: Int
    val pause_count: Int
    val pause_duration_seconds: Float
    val freeze_count: Int
    val freeze_duration_seconds: Float
    val avg_jitter_buffer_delay: Float
}
