package live.hms.video.diagnostics

import hms.webrtc.CandidatePairChangeEvent
import hms.webrtc.IceCandidate
import live.hms.video.error.HMSException
import live.hms.video.media.tracks.HMSTrack

/** The steps of a room connection, as the transport reports them to a diagnostic listener. */
interface ITransportListener {
    fun onError(error: HMSException)

    fun onWebSocketConnected(websocketUrl: String)

    fun onInitFetched()

    fun onMediaCaptured()

    fun onMediaPublished()

    /**
     * isPublish tells the publish connection from the subscribe one; each has its own ICE.
     */
    fun onIceCandidate(candidate: IceCandidate, isPublish: Boolean)

    fun onICEConnected(isPublish: Boolean)

    fun onCompleted()

    fun onRTCTrackAdded(track: HMSTrack)

    /**
     * event may be null, so handle a pair change that comes with no details.
     */
    fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?, isPublish: Boolean)

    fun onNetworkQuality(score: Int)
}
