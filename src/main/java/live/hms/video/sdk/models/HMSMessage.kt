package live.hms.video.sdk.models

/** A chat or broadcast message received in a room. */
class HMSMessage
