package live.hms.video.sdk.models

/** A request from another peer to change the local peer's role. */
class HMSRoleChangeRequest
