/*
 * Reports the connection as Wi-Fi or as a detailed cellular type. start registers a display-info
 * callback that runs on a private single-thread executor and stores the latest cellular type in
 * networkType. getConnectedNetworkType reads that value on the caller's thread, so a detailed type
 * appears only after start and a first callback.
 */
package live.hms.video.network

import android.content.Context
import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import live.hms.video.utils.HMSLogger
import live.hms.video.utils.TelephonyUtil

/**
 * Returns correct network type if the network is
 * Cellular, gives more details about the type of cellular network -
 * EDGE, GPRS, HSPA etc
 */
@RequiresApi(Build.VERSION_CODES.S)
class HMSNetworkManagerApi31(context: Context) : HMSNetworkManager(context) {


    private val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    private val exec: ExecutorService = Executors.newSingleThreadExecutor()

    @RequiresApi(Build.VERSION_CODES.S)
    private val callback = object: TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
            HMSLogger.d("HMSNetworkManager", "telephonyDisplayInfo :: $telephonyDisplayInfo")
            networkType = telephonyDisplayInfo.networkType
        }
    }

    /**
     * Written on the executor thread and read by callers, so volatile keeps the latest value
     * visible; stays null until the first callback.
     */
    @Volatile
    var networkType: Int? = null

    override fun getConnectedNetworkType() : String {
        return if (isConnectedOverWifi()) {
            "wifi"
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Reached when the active network is not Wi-Fi, passing the last reported cellular
            // type.
            TelephonyUtil.getNetworkType(networkType)
        } else {
            "cellular"
        }
    }

    override fun start() {
        telephonyManager.registerTelephonyCallback(exec, callback)
    }

    override fun stop() {
        telephonyManager.unregisterTelephonyCallback(callback)
    }

}
