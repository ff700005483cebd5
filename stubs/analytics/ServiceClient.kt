// Stand-in for Firebase Analytics: the client of the remote measurement service, which never connects here.
package analytics

import java.util.concurrent.atomic.AtomicReference

class ServiceClient(val host: Any) {
    /** The remote service; nothing connects it here, so it stays null and requests answer as disconnected. */
    val service: MeasurementService? = null

    fun checkOnWorkerThread() = (host as MeasurementHost).scheduler.checkOnWorkerThread()

    fun checkInitialized() = (host as MeasurementHost).scheduler.checkStarted()

    fun enqueue(task: Runnable) {
        (host as MeasurementHost).scheduler.handler.post(task)
    }

    fun appInfo(reset: Boolean) = AppInfo((host as MeasurementHost).context.packageName, System.currentTimeMillis())

    fun recordActivity() {}
}

interface MeasurementService {
    fun bundleEvent(event: EventParcel?, appId: String?): ByteArray?

    fun requestTriggerUris(appInfo: AppInfo?, params: android.os.Bundle?, callback: TriggerUrisCallback)

    fun requestUploadBatches(appInfo: AppInfo?, request: BatchRequest?, callback: UploadBatchesCallback)
}

interface BatchesCallback {
    fun onBatches(list: UploadBatchList)
}

class UploadBatchesCallback(client: ServiceClient, private val ref: AtomicReference<*>) : BatchesCallback {
    override fun onBatches(list: UploadBatchList) = answer(ref, list.batches)
}

class TriggerUrisCallback(client: ServiceClient, ref: AtomicReference<*>)

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal fun answer(ref: AtomicReference<*>, value: Any?) {
    synchronized(ref) {
        (ref as AtomicReference<Any?>).set(value)
        (ref as java.lang.Object).notifyAll()
    }
}
