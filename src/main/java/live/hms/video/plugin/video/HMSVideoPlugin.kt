package live.hms.video.plugin.video

import hms.webrtc.VideoFrame
import live.hms.video.sdk.HMSPluginResultListener

/** A step that transforms the local video frames before they are sent. */
interface HMSVideoPlugin {
    val pluginType: HMSVideoPluginType

    val name: String

    fun isSupported(): Boolean

    suspend fun init()

    fun setKey(key: String) {}

    fun processVideoFrame(inputVideoFrame: VideoFrame, outputListener: HMSPluginResultListener?, didRotationChangeFromPublished: Boolean?)

    fun stop()
}
