/*
 * Turns a broadcast message into transcripts. The message is parsed as JSON into HmsTranscripts,
 * each transcript is given this manager's store, and the batch is handed to the onTranscript
 * callback; no SDK updates are returned.
 */
package live.hms.video.sdk.managers

import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.SDKUpdate
import live.hms.video.sdk.transcripts.HmsTranscripts
import live.hms.video.utils.GsonUtils

internal class OnTranscriptionManager(
    private val store: SDKStore,
    val onTranscript: (HmsTranscripts) -> Unit
) : IManager<HMSNotifications.OnBroadcast> {

    override fun getStore(): SDKStore {
        return store
    }

    override fun manage(params: HMSNotifications.OnBroadcast): List<SDKUpdate> {
        val data = params.info.message

        val transcripts: HmsTranscripts = GsonUtils.gson.fromJson(data, HmsTranscripts::class.java)

        for (transcript in transcripts.transcripts) {
            transcript.store = getStore()
        }

        onTranscript(transcripts)

        return emptyList()
    }

}
