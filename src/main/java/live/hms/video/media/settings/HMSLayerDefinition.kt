package live.hms.video.media.settings

/** A simulcast layer of a remote video track and the resolution it is sent at. */
data class HMSLayerDefinition(val layer: HMSLayer, val resolution: HMSVideoResolution)
