// Stand-in for Firebase Analytics' queued client request: the service never connects here, so it answers empty.
package clienttasks

import analytics.AppInfo
import analytics.MeasurementHost
import analytics.ServiceClient
import android.os.Bundle
import com.google.android.gms.internal.measurement.L_2
import java.util.concurrent.atomic.AtomicReference

class ClientTask private constructor(
    private val client: ServiceClient, private val ref: AtomicReference<*>?, private val listener: L_2?,
    private val first: String?, private val second: String?, appInfo: AppInfo?, kind: Int, flag: Boolean
) : Runnable {
    constructor(client: ServiceClient, ref: AtomicReference<*>?, first: String?, second: String?, appInfo: AppInfo?, kind: Int, flag: Boolean) :
        this(client, ref, null, first, second, appInfo, kind, flag)

    constructor(client: ServiceClient, first: String?, second: String?, appInfo: AppInfo?, listener: L_2?, kind: Int, flag: Boolean) :
        this(client, null, listener, first, second, appInfo, kind, flag)

    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun run() {
        if (client.service == null) {
            (client.host as MeasurementHost).logger.error.logArgs(first, second, "Failed to get properties; not connected to service")
        }
        if (ref != null) {
            synchronized(ref) {
                (ref as AtomicReference<Any?>).set(emptyList<Bundle>())
                (ref as java.lang.Object).notifyAll()
            }
        }
        listener?.a(Bundle())
    }
}
