package live.hms.video.sdk

import hms.webrtc.VideoFrame

/** Receives a video plugin's output frames and the time each took. */
interface HMSPluginResultListener {
    fun onOutputResult(videoFrame: VideoFrame)

    fun onTimeTaken(processTimeVariables: ProcessTimeVariables)
}
