/*
 * Callback for a connectivity check: onConnectivityStateChanged reports progress through
 * ConnectivityState steps, onCompleted delivers the result.
 */
package live.hms.video.diagnostics

import live.hms.video.diagnostics.models.ConnectivityCheckResult
import live.hms.video.diagnostics.models.ConnectivityState

interface ConnectivityCheckListener {
    fun onConnectivityStateChanged(state: ConnectivityState)

    fun onCompleted(result: ConnectivityCheckResult)
}
