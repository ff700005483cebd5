// Stand-in for the SDK core's connection to the media server and WebRTC: reports a room connection's steps from the config, no sockets or media.
package live.hms.video.sdk

import android.content.Context
import android.hardware.camera2.CameraManager
import com.google.gson.annotations.SerializedName
import hms.webrtc.AudioTrack
import hms.webrtc.CandidatePairChangeEvent
import hms.webrtc.IceCandidate
import hms.webrtc.SurfaceTextureHelper
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import live.hms.video.connection.stats.HMSRTCStatsReport
import live.hms.video.connection.stats.HMSStatsObserver
import live.hms.video.diagnostics.ITransportListener
import live.hms.video.error.ErrorFactory
import live.hms.video.error.HMSException
import live.hms.video.media.capturers.HMSCapturer
import live.hms.video.media.tracks.HMSLocalVideoTrack
import live.hms.video.media.tracks.HMSRemoteAudioTrack
import live.hms.video.media.tracks.HMSVideoTrack
import live.hms.video.sdk.models.FindPeerResponse
import live.hms.video.sdk.models.HMSConfig
import live.hms.video.sdk.models.HMSLocalPeer
import live.hms.video.sdk.models.HMSNotifications
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.PeerListIteratorOptions
import live.hms.video.utils.GsonUtils
import live.hms.video.utils.HMSCoroutineScope
import live.hms.video.utils.SharedEglContext

open class SDKDelegate(val context: Context) {
    private val diagnosticListeners = CopyOnWriteArraySet<ITransportListener>()
    private val statsObservers = CopyOnWriteArraySet<HMSStatsObserver>()
    private var localVideoTrack: HMSLocalVideoTrack? = null
    private var reports: Job? = null
    private var session = 0

    /** The joined room and its peers. */
    internal val store = SDKStore()
    private val peerIteratorOffsets = HashMap<String, Int>()

    /** Pages through the peers in [store], as the server pages through a room's peers. */
    internal val peerListIterator = object : IPeerListIterator {
        override fun findPeers(options: PeerListIteratorOptions?, listener: FindPeerListener) =
            nextPeers(UUID.randomUUID().toString(), options?.limit ?: 10, listener)

        override fun peerIteratorNext(iteratorId: String, limit: Int, listener: FindPeerListener) =
            nextPeers(iteratorId, limit, listener)

        override fun convertToHMSPeer(peers: ArrayList<HMSNotifications.Peer>): ArrayList<HMSPeer> =
            peers.mapTo(ArrayList()) { store.getPeerById(it.peerId) ?: HMSPeer(it.peerId, it.name) }
    }

    private fun nextPeers(iteratorId: String, limit: Int, listener: FindPeerListener) {
        if (store._room == null) {
            listener.onError(HMSException(1003, "Not connected", "PEER_LIST", "Not joined to a room"))
            return
        }
        val peers = store.getPeers()
        val from = peerIteratorOffsets[iteratorId] ?: 0
        val page = peers.drop(from).take(limit)
        peerIteratorOffsets[iteratorId] = from + page.size
        val eof = from + page.size >= peers.size
        listener.onResult(FindPeerResponse(iteratorId, limit, peers.size, eof,
            page.mapTo(ArrayList()) { HMSNotifications.Peer(it.peerId, it.name) }))
    }

    /** This device's peer in the room, set by a successful [join]. */
    var localPeer: HMSLocalPeer? = null
        private set

    /** The ids a room token carries in its JWT payload. */
    private class TokenClaims(
        @SerializedName("room_id") val roomId: String?,
        @SerializedName("user_id") val userId: String?,
    )

    /** A camera device: it opens the first camera the device lists. */
    class CameraCapturer(private val context: Context) : HMSCapturer {
        @Volatile
        var cameraId: String? = null
            private set

        override fun start() {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            cameraId = manager.cameraIdList.firstOrNull()
                ?: throw ErrorFactory.TracksErrors.CantAccessCaptureDevice(
                    ErrorFactory.Action.TRACK, "camera", "No camera found", false
                )
        }

        override fun stop() {
            cameraId = null
        }
    }

    // No audio route to manage: the host has no audio devices.
    open fun startAudioManager() {}

    open suspend fun getLocalVideoTrack(): HMSVideoTrack? {
        return localVideoTrack ?: HMSLocalVideoTrack(
            CameraCapturer(context), UUID.randomUUID().toString(),
            textureHelper = SurfaceTextureHelper.create("VideoCapturerThread", SharedEglContext.context)
        ).also { localVideoTrack = it }
    }

    open fun addDiagnosticListener(listener: ITransportListener) {
        diagnosticListeners.add(listener)
    }

    open fun addStatsObserver(observer: HMSStatsObserver) {
        statsObservers.add(observer)
    }

    /**
     * Reports a connection's steps to the diagnostic listeners, then [HMSUpdateListener.onJoin],
     * then a network-quality score and stats about once a second until [leave]. A token that is
     * not a JWT with a room id is a terminal error.
     */
    open suspend fun join(config: HMSConfig, listener: HMSUpdateListener) {
        val id = synchronized(this) { ++session }
        val claims = try {
            val payload = config.authToken.split(".").takeIf { it.size == 3 }?.get(1)
            payload?.let { GsonUtils.gson.fromJson(String(Base64.getUrlDecoder().decode(it)), TokenClaims::class.java) }
        } catch (e: Exception) {
            null
        }
        val roomId = claims?.roomId
        if (roomId == null) {
            listener.onError(HMSException(401, "Invalid token", "JOIN", "Token is empty or malformed", true))
            return
        }
        val peerId = claims.userId ?: UUID.randomUUID().toString()
        diagnosticListeners.forEach { it.onWebSocketConnected("wss://signal.video-service.example/v2/ws?peer=$peerId&room=$roomId&user=${config.userName}") }
        diagnosticListeners.forEach { it.onInitFetched() }
        diagnosticListeners.forEach { it.onMediaCaptured() }
        connectIce(isPublish = true, localPort = 50000, remotePort = 3478)
        diagnosticListeners.forEach { it.onMediaPublished() }
        connectIce(isPublish = false, localPort = 50001, remotePort = 3479)
        val remoteAudio = HMSRemoteAudioTrack(AudioTrack("audio-$roomId"))
        diagnosticListeners.forEach { it.onRTCTrackAdded(remoteAudio) }
        localPeer = HMSLocalPeer(peerId, config.userName, getLocalVideoTrack() as? HMSLocalVideoTrack)
        synchronized(this) {
            // A leave() while joining ends the join here.
            if (id != session) return
            val room = HMSRoom(roomId, roomId)
            store._room = room
            store.localPeer = localPeer
            listener.onJoin(room)
            reports = HMSCoroutineScope.launch {
                while (isActive) {
                    // Nothing is sent, lost or delayed on a connection that carries no media.
                    diagnosticListeners.forEach { it.onNetworkQuality(5) }
                    val stats = HMSRTCStatsReport()
                    statsObservers.forEach { it.onRTCStats(stats) }
                    delay(1000)
                }
            }
        }
    }

    private fun connectIce(isPublish: Boolean, localPort: Int, remotePort: Int) {
        val mid = if (isPublish) "0" else "1"
        val local = IceCandidate(mid, 0, "candidate:1 1 udp 2122260223 127.0.0.1 $localPort typ host")
        val remote = IceCandidate(mid, 0, "candidate:2 1 udp 2122260223 127.0.0.1 $remotePort typ host")
        diagnosticListeners.forEach { it.onIceCandidate(local, isPublish) }
        diagnosticListeners.forEach { it.onSelectedCandidatePairChanged(CandidatePairChangeEvent(local, remote, 0, "selected"), isPublish) }
        diagnosticListeners.forEach { it.onICEConnected(isPublish) }
    }

    open suspend fun leave() {
        synchronized(this) {
            session++
            store._room = null
            reports?.cancel()
            reports = null
        }
        diagnosticListeners.clear()
        statsObservers.clear()
    }
}
