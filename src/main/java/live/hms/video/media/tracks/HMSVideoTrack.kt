package live.hms.video.media.tracks

import hms.webrtc.VideoSink

/** A video track: the sinks added to it are fed its frames. */
open class HMSVideoTrack(trackId: String, isMute: Boolean = false) : HMSTrack(trackId, isMute) {

    internal val sinks: MutableSet<VideoSink> = LinkedHashSet()

    open fun addSink(sink: VideoSink) {
        sinks.add(sink)
    }

    open fun removeSink(sink: VideoSink) {
        sinks.remove(sink)
    }
}
