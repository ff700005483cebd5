package live.hms.video.connection.stats.clientside.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * One subscribe-side video sample. The b_2 keys match the property names exactly, so renaming a
 * property must not change its annotation. Rates are per second, pause and freeze durations are in
 * seconds, and av sync is in milliseconds.
 */
data class VideoSamplesSubscribe(
    @b_2("timestamp")
    override val timestamp: Long,
    @b_2("avg_frames_received_per_sec")
    override val avg_frames_received_per_sec: Float,
    @b_2("avg_frames_dropped_per_sec")
    override val avg_frames_dropped_per_sec: Float,
    @b_2("avg_frames_decoded_per_sec")
    override val avg_frames_decoded_per_sec: Float,
    @b_2("total_pli_count")
    override val total_pli_count: Int,
    @b_2("total_nack_count")
    override val total_nack_count: Int,
    @b_2("avg_av_sync_ms")
    override val avg_av_sync_ms: Int,
    @b_2("frame_width")
    override val frame_width: Int,
    @b_2("frame_height")
    override val frame_height: Int,
    @b_2("pause_count")
    override val pause_count: Int,
    @b_2("pause_duration_seconds")
    override val pause_duration_seconds: Float,
    @b_2("freeze_count")
    override val freeze_count: Int,
    @b_2("freeze_duration_seconds")
    override val freeze_duration_seconds: Float,
    @b_2("avg_jitter_buffer_delay")
    override val avg_jitter_buffer_delay: Float
) : VideoSubscribeBaseSample
