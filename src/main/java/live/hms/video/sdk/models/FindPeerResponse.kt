/*
 * Gson model of one page of a peer search: the iterator id for later pages, the page limit, the
 * total count, the end flag and the peers.
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

internal data class FindPeerResponse(
    @SerializedName("iterator") val iteratorId: String,
    @SerializedName("limit") val limit: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("eof") val eof: Boolean,
    @SerializedName("peers") val peers: java.util.ArrayList<HMSNotifications.Peer>
)
