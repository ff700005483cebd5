package live.hms.video.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Base network manager that handles network related utilities
 */
open class HMSNetworkManager(hmsContext: Context) {

    /**
     * The system service is looked up once per instance, so each subclass shares this single
     * ConnectivityManager for its Wi-Fi checks.
     */
    private val connectivityManager: ConnectivityManager =
        hmsContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Returns the type of network cellular/wifi
     */
    open fun getConnectedNetworkType() = ""

    /**
     * Returns true if the active network uses the Wi-Fi transport
     */
    fun isConnectedOverWifi() : Boolean {
        return connectivityManager.activeNetwork?.let {
            // The inner return exits the whole function, so a null capabilities result yields
            // false here and the outer elvis only covers the case with no active network.
            return connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        } ?: false
    }

    /**
     * Start listening to network updates
     */
    open fun start() {

    }

    /**
     * Unregisters the network listening
     */
    open fun stop() {

    }

}
