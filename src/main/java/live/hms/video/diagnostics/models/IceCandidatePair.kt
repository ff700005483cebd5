package live.hms.video.diagnostics.models

import hms.webrtc.IceCandidate

/**
 * The local and remote candidates of a selected ICE pair.
 */
class IceCandidatePair {
    /**
     * Either side stays null until it is set internally, so callers must null-check both.
     */
    var local: IceCandidate? = null
        internal set

    var remote: IceCandidate? = null
        internal set

    override fun toString(): String {
        return "IceCandidatePair(local=$local, remote=$remote)"
    }
}
