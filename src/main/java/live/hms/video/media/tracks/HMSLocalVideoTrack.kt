package live.hms.video.media.tracks

import live.hms.video.media.capturers.HMSCapturer

/** The local camera track: its [capturer] produces the frames. */
class HMSLocalVideoTrack(val capturer: HMSCapturer, trackId: String, isMute: Boolean = false) :
    HMSVideoTrack(trackId, isMute) {

    fun stopCapturing() {
        capturer.stop()
    }
}
