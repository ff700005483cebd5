package live.hms.video.connection.stats.clientside.model

/**
 * The audio samples of one track, publish or subscribe.
 */
data class AudioAnalytics(
    val samples: List<Any>,
    val track_id: String,
    val ssrc_id: String,
    val collectionType: String,
)
