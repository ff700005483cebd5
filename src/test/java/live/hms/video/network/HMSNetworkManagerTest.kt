/*
 * Drives Robolectric's ConnectivityManager and TelephonyManager shadows to check the type reported
 * by HMSNetworkManagerLegacy and HMSNetworkManagerApi31. Both report wifi or cellular from the
 * active network's transport. After start, Api31 instead reports the telephony display type once
 * its networkType is set asynchronously. After stop, it keeps the last value and ignores further
 * display changes.
 */
package live.hms.video.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowTelephonyManager

@RunWith(RobolectricTestRunner::class)
class HMSNetworkManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val tm = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

    /**
     * Replaces the active network's capabilities with ones that hold only the given transport.
     */
    private fun transport(type: Int) = shadowOf(cm).setNetworkCapabilities(
        cm.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(type) },
    )

    /**
     * createTelephonyDisplayInfo takes the network type and then an override type; only the
     * network type varies in this test.
     */
    private fun displayType(type: Int) =
        tm.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(type, 0))

    @Test
    fun reportsWifiOrCellularType() {
        val legacy = HMSNetworkManagerLegacy(app)
        val api31 = HMSNetworkManagerApi31(app)
        transport(NetworkCapabilities.TRANSPORT_WIFI)
        assertEquals("wifi", legacy.getConnectedNetworkType())
        assertEquals("wifi", api31.getConnectedNetworkType())

        transport(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals("cellular", legacy.getConnectedNetworkType())
        assertEquals("cellular", api31.getConnectedNetworkType())
        api31.start()
        displayType(TelephonyManager.NETWORK_TYPE_LTE)
        // The display info arrives on another thread, so the test polls networkType for up to 5
        // seconds instead of asserting at once.
        val deadline = System.currentTimeMillis() + 5000
        while (api31.networkType == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals("LTE", api31.getConnectedNetworkType())

        api31.stop()
        displayType(TelephonyManager.NETWORK_TYPE_NR)
        // A fixed 200 ms wait gives any late callback time to land; the value staying LTE shows
        // that stop ended the updates.
        Thread.sleep(200)
        assertEquals("LTE", api31.getConnectedNetworkType())
    }
}
