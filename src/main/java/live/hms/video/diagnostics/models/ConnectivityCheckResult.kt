package live.hms.video.diagnostics.models

import live.hms.video.error.HMSException

/**
 * Contains connectivity (network connection) test results.
 */
class ConnectivityCheckResult {
    /**
     * Stays null until the test sets it; only code in this module can assign it.
     */
    var testTimestamp: Long? = null
        internal set
    /**
     * Collected quality samples; internal, so they do not appear in the public result or its
     * string form.
     */
    internal val networkQualityValues: MutableList<Float> = ArrayList()
    /**
     * Starts at STARTING and is advanced by the check as it progresses.
     */
    var connectivityState : ConnectivityState = ConnectivityState.STARTING
        internal set
    /**
     * Internal copies of the ICE states; the public values are kept in the media server report.
     */
    internal var isPublishICEConnected: Boolean = false
    internal var isSubscribeICEConnected: Boolean = false

    // MARK: Signalling Plane connectivity
    // Signalling connectivity report
    val signallingReport: SignallingReport = SignallingReport()

    // MARK: Media Plane connectivity
    // Media Server reports.
    val mediaServerReport: MediaServerReport = MediaServerReport()

    // MARK: Device connectivity checks
    // Device connectivity
    val deviceTestReport : DeviceTestReport = DeviceTestReport()

    /**
     * Errors that occurred during the test.
     */
    val errors: MutableList<HMSException> = ArrayList()
    /**
     * Lists are printed through their own toString, so large candidate or error lists make this
     * string long.
     */
    override fun toString(): String {
        return "ConnectivityCheckResult(testTimestamp=$testTimestamp, connectivityState=$connectivityState, signallingReport=$signallingReport, mediaServerReport=$mediaServerReport, deviceTestReport=$deviceTestReport, errors=${errors})"
    }
}
