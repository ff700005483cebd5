/*
 * Internal setters keep updates inside the SDK module while apps read the values; both flags start
 * false and websocketUrl stays null until set.
 */
package live.hms.video.diagnostics.models

/**
 * Contains information about the signalling server connectivity.
 */
class SignallingReport {
    var connected: Boolean = false
        internal set

    var websocketUrl: String? = null
        internal set

    var initConnected: Boolean = false
        internal set

    override fun toString(): String {
        return "SignallingReport(connected=$connected, websocketUrl=$websocketUrl, initConnected=$initConnected)"
    }
}
