// Stand-in for Flutter's connectivity plugin: names the transports of a network.
package netinfo

import android.net.NetworkCapabilities

object CapabilitiesMapper {
    fun toResult(caps: NetworkCapabilities?): List<String> {
        val types = ArrayList<String>()
        if (caps != null) {
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types.add("wifi")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth")
        }
        if (types.isEmpty()) types.add("none")
        return types
    }
}
