/*
 * Builds noise-cancellation AnalyticsEvents; the argument type picks the overload, so true gives a
 * toggled event and 1500L a duration event.
 */
package live.hms.video.events

object AnalyticsEventFactory {

    fun noiseCancellationStats(enabled: Boolean): AnalyticsEvent =
        AnalyticsEvent("noise.cancellation.toggled", mapOf("enabled" to enabled))

    fun noiseCancellationStats(durationMs: Long): AnalyticsEvent =
        AnalyticsEvent("noise.cancellation.duration", mapOf("duration_ms" to durationMs))
}
