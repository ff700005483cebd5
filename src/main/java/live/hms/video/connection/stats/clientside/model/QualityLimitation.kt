/*
 * Holds bandwidth and cpu quality-limitation values as an immutable Float pair.
 */
package live.hms.video.connection.stats.clientside.model

data class QualityLimitation(
    val bandwidth: Float,
    val cpu: Float,
)
