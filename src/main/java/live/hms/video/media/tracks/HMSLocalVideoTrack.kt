package live.hms.video.media.tracks

import hms.webrtc.SurfaceTextureHelper
import live.hms.video.media.capturers.HMSCapturer

/**
 * The local camera track: its [capturer] produces the frames; [textureHelper] owns the thread
 * where its frames' textures are handled.
 */
class HMSLocalVideoTrack(
    val capturer: HMSCapturer,
    trackId: String,
    isMute: Boolean = false,
    val textureHelper: SurfaceTextureHelper? = null,
) : HMSVideoTrack(trackId, isMute) {

    fun stopCapturing() {
        capturer.stop()
    }
}
