package live.hms.video.sdk.models.enums

enum class HMSPeerUpdate
