package live.hms.video.diagnostics.models

import hms.webrtc.IceCandidate
import live.hms.video.connection.stats.HMSRTCStatsReport

/**
 * Contains information about the media server connectivity. This is returned
 * at the end of the connection check.
 */
class MediaServerReport {
    /**
     * Whether the publish ICE has connected to the media server.
     */
    var isPublishICEConnected: Boolean = false
        /**
         * Readable by callers but written only inside the module while the check runs.
         */
        internal set

    /**
     * Whether the subscribe ICE has connected to the media server.
     *
     */
    var isSubcribeICEConnected: Boolean = false
        internal set

    /**
     * The raw stats related to both the publish and subscribe ICE are present here.
     */
    var stats: HMSRTCStatsReport? = null
        /**
         * Null until stats have been collected for the connections.
         */
        internal set

    /**
     * The connection quality score.
     */
    var connectionQualityScore: Float? = null
        /**
         * Null until a score has been computed; stays null if the check ends before that.
         */
        internal set

    /**
     * ICE candidate gathered by the publish of the ICE.
     */
    val publishIceCandidatesGathered: MutableList<IceCandidate> = ArrayList()

    /**
     * ICE candidate gathered by the subscribe of the ICE.
     */
    val subscribeIceCandidatesGathered: MutableList<IceCandidate> = ArrayList()

    /**
     * The final ICE candidate pair selected by the ICE (related to publish of the ICE).
     */
    var publishICECandidatePairSelected: IceCandidatePair = IceCandidatePair()
        /**
         * Starts as an empty pair rather than null, so callers can read it before a pair is
         * selected.
         */
        internal set

    /**
     * The final ICE candidate pair selected by the ICE (related to subscribe of the ICE)
     */
    var subscribeICECandidatePairSelected: IceCandidatePair = IceCandidatePair()
        internal set

    /**
     * Includes the full raw stats and every gathered candidate, so the output can be large.
     */
    override fun toString(): String {
        return "MediaServerReport(isPublishICEConnected=$isPublishICEConnected, isSubcribeICEConnected=$isSubcribeICEConnected, stats=$stats, connectionQualityScore=$connectionQualityScore, publishIceCandidatesGathered=$publishIceCandidatesGathered, subscribeIceCandidatesGathered=$subscribeIceCandidatesGathered, publishICECandidatePairSelected=$publishICECandidatePairSelected, subscribeICECandidatePairSelected=$subscribeICECandidatePairSelected)"
    }


}
