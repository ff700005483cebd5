/*
 * Runs TaskRunnable cases against a measurement host and manager backed by a real SQLite database,
 * then checks rows, callbacks and logs. Most tasks go through onWorker, which enqueues on the
 * host's client and idles that scheduler's looper, so the task has finished by the next line. The
 * shared listener collects every bundle that is answered to it.
 */
package app.tasks

import analytics.*
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.gms.internal.measurement.*
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import forwarding.EventForwarder
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MeasurementTasksTest {
    private val host = MeasurementHost(RuntimeEnvironment.getApplication())
    private val manager = MeasurementManager(host)
    private val answers = ArrayList<Bundle>()
    private val listener = object : L_2 {
        override fun a(bundle: Bundle) {
            answers.add(bundle)
        }
    }

    private fun onWorker(task: Runnable) {
        host.client().enqueue(task)
        shadowOf(host.scheduler.looper).idle()
    }

    /**
     * Reads the data blob of the first raw_events row with the given name and parses it through
     * ProtoUtils.merge to reach its params.
     */
    private fun stored(name: String) = manager.database.writable().rawQuery("select data from raw_events where name=?", arrayOf(name)).use {
        it.moveToFirst()
        (ProtoUtils.merge(n1().i(), it.getBlob(0)) as m1_2).D as n1
    }

    @Test
    fun queuedBatchesSkipBackoffAndRetriesNotDueAndAreStamped() {
        val now = System.currentTimeMillis()
        val batch = byteArrayOf(0, 0, 0, 1) + n1().a()
        // The six queue rows differ only in URL, retry count, last upload time and batch: a is
        // plain; b is plain but backed off; c was retried once and uploaded now; d was retried 10
        // times and last uploaded 18,000,000 ms before now; e was retried 11 times; f has a
        // one-byte batch. Only a and d may come back, in that order.
        for ((url, retries, last) in listOf(Triple("a", 0, 0L), Triple("b", 0, 0L), Triple("c", 1, now), Triple("d", 10, now - 18_000_000), Triple("e", 11, 0L), Triple("f", 0, 0L))) {
            manager.database.writable().execSQL(
                "insert into upload_queue (app_id, measurement_batch, upload_uri, upload_headers, retry_count, creation_timestamp, last_upload_timestamp) values ('app', ?, ?, '{\"h\":\"v\"}', ?, ?, ?)",
                arrayOf(if (url == "f") byteArrayOf(1) else batch, url, retries, now, last)
            )
        }
        // The backoff for b ends 60,000 ms after now, so b is not yet due when the run happens.
        manager.backoffUntil["b"] = now + 60_000
        var got: UploadBatchList? = null
        val callback = object : BatchesCallback {
            override fun onBatches(list: UploadBatchList) {
                got = list
            }
        }
        // Case 3 with a null request must hand the batch list to the callback during the worker
        // idle, so got is already set when it is read.
        onWorker(TaskRunnable(ServiceBinder(manager), "app", null as BatchRequest?, callback, 3))
        val batches = got!!.batches
        assertEquals(listOf("a", "d"), batches.map { it.url })
        // Headers stored as JSON text must come back as a bundle entry.
        assertEquals("v", batches[0].headers.getString("h"))
        // The payload handed out for d must carry an upload timestamp no earlier than the test's
        // start, so batches are stamped when they are returned.
        val sent = (ProtoUtils.merge(l1_2.w(), batches[1].payload) as k1_2).D as l1_2
        assertTrue(sent.r(0).uploadTimestamp >= now)
    }

    @Test
    fun bundleAnswersOnceWithOrWithoutPlayServices() {
        val service = AppMeasurementDynamiteService(host)
        val event = host.utils.buildEvent("e", null, "app", 1L, false)
        // Without the Play services package, the answer must carry an r byte array of length 0.
        // After the package is installed at the given version, the same request must answer with
        // no r at all.
        onWorker(TaskRunnable(service, listener, event, "app"))
        val gms = PackageInfo()
        gms.packageName = "com.google.android.gms"
        gms.longVersionCode = 12451000
        shadowOf(host.context.packageManager).installPackage(gms)
        onWorker(TaskRunnable(service, listener, event, "app"))
        assertEquals(listOf(0, null), answers.map { it.getByteArray("r")?.size })
    }

    @Test
    fun defaultParamsAreReplacedBackfilledAndCleared() {
        // Logs _e first, so there is an earlier event for the default parameters to reach.
        TaskRunnable(EventForwarder(manager), "app", "_e", null).run()
        val since = AppInfo("app", 0L)
        onWorker(TaskRunnable(ServiceBinder(manager), Bundle().apply { putString("p", "1") }, "app", since))
        onWorker(TaskRunnable(ServiceBinder(manager), Bundle().apply { putString("q", "2") }, "app", since))
        // Two settings leave only one stored row, yet _e must show both p and q.
        assertEquals(1L, manager.database.queryLong("select count(*) from default_event_params", arrayOf(), 0L))
        assertEquals(mapOf("p" to "1", "q" to "2"), stored("_e").params)
        TaskRunnable(EventForwarder(manager), "app", "purchase", null).run()
        // After purchase is logged, setting r must leave the keys of _e at p and q. An empty
        // bundle then clears the stored defaults.
        onWorker(TaskRunnable(ServiceBinder(manager), Bundle().apply { putString("r", "3") }, "app", since))
        assertEquals(setOf("p", "q"), stored("_e").params.keys)
        onWorker(TaskRunnable(ServiceBinder(manager), Bundle(), "app", since))
        assertEquals(0L, manager.database.queryLong("select count(*) from default_event_params", arrayOf(), 0L))
    }

    @Test
    fun autoEventIsProcessed() {
        // Logged through EventForwarder, open must be stored under app with origin auto and must
        // keep its k parameter.
        TaskRunnable(EventForwarder(manager), "app", "open", Bundle().apply { putString("k", "v") }).run()
        manager.database.writable().rawQuery("select app_id, origin from raw_events", null).use {
            it.moveToFirst()
            assertEquals("app auto", it.getString(0) + " " + it.getString(1))
        }
        assertEquals(mapOf("k" to "v"), stored("open").params)
    }

    @Test
    fun clientQueriesAnswerEmptyWhenDisconnected() {
        val ref = AtomicReference<Any?>()
        // Both queries run while the client is not connected. The proxy must put an empty list
        // into the reference, and the service must answer the listener exactly once.
        onWorker(TaskRunnable(MeasurementProxy(host), ref, "origin", "name"))
        onWorker(TaskRunnable(AppMeasurementDynamiteService(host), listener, "origin", "name"))
        assertEquals(emptyList<Any>(), ref.get())
        assertEquals(1, answers.size)
    }

    @Test
    fun remoteRequestsLogWhenDisconnected() {
        val ref = AtomicReference<Any?>()
        // Cases 9 and 10 run directly on the client while it is disconnected and must only log.
        // The reference must stay null.
        TaskRunnable(host.client(), ref, null, Bundle(), 9, false).run()
        TaskRunnable(host.client(), ref, null, null, 10, false).run()
        val logged = ShadowLog.getLogsForTag("Measurement").map { it.msg }
        assertTrue(logged.contains("Failed to request trigger URIs; not connected to service"))
        assertTrue(logged.contains("[sgtm] Failed to get upload batches; not connected to service"))
        assertNull(ref.get())
    }
}
