package live.hms.video.sdk.transcripts

import com.google.gson.annotations.SerializedName as b_2

/**
 * Wraps the "results" array of transcript segments.
 */
data class HmsTranscripts(
    @b_2("results") val transcripts: List<HmsTranscript>
)
