/*
 * An analytics event: a name and its property map, compared by value.
 */
package live.hms.video.events

data class AnalyticsEvent(val name: String, val properties: Map<String, Any>)
