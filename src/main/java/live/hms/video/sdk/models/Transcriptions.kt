package live.hms.video.sdk.models

/** The state of the room's transcription in one mode. */
class Transcriptions {
    var mode: String? = null
    var state: String? = null
    var error: OnTranscriptionError? = null

    internal fun update(update: HMSNotifications.OnTranscriptionUpdate) {
        mode = update.mode
        state = update.state
        error = update.error
    }
}
