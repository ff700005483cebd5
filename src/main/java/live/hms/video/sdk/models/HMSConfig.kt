package live.hms.video.sdk.models

/** What a join needs: the name shown to others and the room's auth token. */
class HMSConfig(
    val userName: String,
    val authToken: String,
)
