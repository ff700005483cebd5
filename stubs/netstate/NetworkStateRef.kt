// Stand-in for ExoPlayer's network-type observer: a weak listener reference and the device's network type.
package netstate

import bandwidth.NetworkStateListener
import java.lang.ref.WeakReference

class NetworkStateRef(val ref: WeakReference<NetworkStateListener>, val source: NetworkTypeSource)

/** The device's current network type, as the stand-in device reports it. */
class NetworkTypeSource(var type: Int) {
    fun currentType(): Int = type
}
