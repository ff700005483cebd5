package live.hms.video.sdk

import android.content.Context
import kotlinx.coroutines.launch
import live.hms.video.sdk.models.HMSConfig
import live.hms.video.sdk.models.HMSLocalPeer
import live.hms.video.sdk.models.PeerListIterator
import live.hms.video.sdk.models.PeerListIteratorOptions
import live.hms.video.utils.HMSCoroutineScope

/** The SDK's entry point: joins a room through its [SDKDelegate]. */
class HMSSDK(context: Context) {
    internal val sdkDelegate = SDKDelegate(context)

    /** Joins in the background; [listener] hears [HMSUpdateListener.onJoin] or an error. */
    fun join(config: HMSConfig, listener: HMSUpdateListener) {
        HMSCoroutineScope.launch { sdkDelegate.join(config, listener) }
    }

    fun getLocalPeer(): HMSLocalPeer? = sdkDelegate.localPeer

    /** Pages through the joined room's peers, [PeerListIteratorOptions.limit] at a time. */
    fun getPeerListIterator(options: PeerListIteratorOptions? = null): PeerListIterator =
        PeerListIterator(options).apply { iteratorImpl = sdkDelegate.peerListIterator }
}
