/*
 * Describes one whiteboard: its id, url, optional title and owner, and state.
 */
package live.hms.video.whiteboard

import live.hms.video.sdk.models.HMSPeer

data class HMSWhiteboard(
    val id: String,
    val title: String? = null,
    val owner: HMSPeer? = null,
    val isOwner: Boolean,
    val url: String,
    val state: State = State.Stopped,
)
