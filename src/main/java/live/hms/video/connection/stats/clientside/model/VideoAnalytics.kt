package live.hms.video.connection.stats.clientside.model

/**
 * The video samples of one track (one simulcast layer, rid, when publishing).
 */
data class VideoAnalytics(
    val rid: String?,
    val samples: List<Any>,
    val trackId: String,
    val ssrc: String,
    val source: String,
)
