/*
 * Gson model of a transcription error; either field may be null.
 */
package live.hms.video.sdk.models

import com.google.gson.annotations.SerializedName

data class OnTranscriptionError(
    @SerializedName("code") val code: Int?,

    @SerializedName("message") val message: String?
)
