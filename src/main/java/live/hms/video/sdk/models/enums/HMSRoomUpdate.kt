package live.hms.video.sdk.models.enums

enum class HMSRoomUpdate {
    ROOM_PEER_COUNT_UPDATED,
    TRANSCRIPTIONS_UPDATED,
}
