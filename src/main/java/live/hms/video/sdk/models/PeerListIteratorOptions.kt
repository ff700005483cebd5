/*
 * Paging options for a peer list; limit is optional and null by default.
 */
package live.hms.video.sdk.models

data class PeerListIteratorOptions(
    val limit: Int? = null,
)
