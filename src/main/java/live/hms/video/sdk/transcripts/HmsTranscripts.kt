/*
 * Gson wrapper that maps the results array to a list of segments.
 */
package live.hms.video.sdk.transcripts

import com.google.gson.annotations.SerializedName

data class HmsTranscripts(
    @SerializedName("results") val transcripts: List<HmsTranscript>
)
