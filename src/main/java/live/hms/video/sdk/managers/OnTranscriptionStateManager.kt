/*
 * Applies transcription state updates to the current room and keeps one Transcriptions entry per
 * mode. An entry with a matching mode is updated in place; otherwise a new entry is created,
 * filled from the update and added. Each handled update yields one TRANSCRIPTIONS_UPDATED room
 * update; with no room, nothing changes and the list is empty.
 */
package live.hms.video.sdk.managers

import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.SDKUpdate
import live.hms.video.sdk.models.Transcriptions
import live.hms.video.sdk.models.enums.HMSRoomUpdate

internal class OnTranscriptionStateManager(
    private val store: SDKStore
) : IManager<HMSNotifications.OnTranscriptionUpdate> {

    override fun getStore(): SDKStore {
        return store
    }

    override fun manage(params: HMSNotifications.OnTranscriptionUpdate): List<SDKUpdate> {
        val sdkUpdates = mutableListOf<SDKUpdate>()
        getStore()._room?.let {
            addTranscriptionToRoom(it, params)
            sdkUpdates.add(SDKUpdate.Room(HMSRoomUpdate.TRANSCRIPTIONS_UPDATED))
        }
        return sdkUpdates
    }

    private fun addTranscriptionToRoom(room: HMSRoom, update: HMSNotifications.OnTranscriptionUpdate) {
        val existingTranscription = room._transcriptions.find { transcription ->
            transcription.mode == update.mode
        }
        // The run branch is taken only when no entry has the update's mode.
        existingTranscription?.update(update) ?: run {
            room._transcriptions.add(Transcriptions().apply { update(update) })
        }
    }
}
