package live.hms.video.connection.degredation

/**
 * Seconds the outgoing video has been limited by each reason.
 */
data class QualityLimitationReasons(
    val bandWidth: Double,
    val cpu: Double,
)
