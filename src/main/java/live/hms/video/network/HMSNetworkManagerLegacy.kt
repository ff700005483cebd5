/*
 * Reports only "wifi" or "cellular", decided by the base class's Wi-Fi transport check.
 */
package live.hms.video.network

import android.content.Context

class HMSNetworkManagerLegacy(context: Context) : HMSNetworkManager(context) {
    override fun getConnectedNetworkType() : String {
        return if (isConnectedOverWifi()) {
            "wifi"
        } else {
            "cellular"
        }
    }
}
