package live.hms.video.media.tracks

import hms.webrtc.VideoSink
import live.hms.video.media.settings.HMSLayer
import live.hms.video.media.settings.HMSLayerDefinition

/** A video track received from another peer, sent in the simulcast layers [layerDefinition]. */
class HMSRemoteVideoTrack(
    trackId: String,
    val ssrc: Long,
    val layerDefinition: List<HMSLayerDefinition>? = null,
    isMute: Boolean = false,
) : HMSVideoTrack(trackId, isMute) {

    private var currentLayer = HMSLayer.HIGH

    /** The simulcast layer this track is received in. */
    val layer: HMSLayer
        get() = currentLayer

    fun setLayer(layer: HMSLayer) {
        currentLayer = layer
    }

    internal fun addSinkInternal(sink: VideoSink, layer: HMSLayer) {
        setLayer(layer)
        addSink(sink)
    }
}
