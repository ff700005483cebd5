package live.hms.video.sdk.models.trackchangerequest

/** A request from another peer to mute or unmute a local track. */
class HMSChangeTrackStateRequest
