/*
 * Gson maps the token endpoint's JSON fields onto nullable properties, so absent fields stay null.
 */
package live.hms.video.diagnostics.models

import com.google.gson.annotations.SerializedName

data class DiagnosticTokenResponse(
    @SerializedName("token")
    val token: String?,
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("user_id")
    val userId: String?
)
