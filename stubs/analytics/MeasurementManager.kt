// Stand-in for Firebase Analytics' measurement manager: events into the store, destination backoff, event encoding.
package analytics

import android.content.ContentValues
import android.os.Bundle
import com.google.android.gms.internal.measurement.ProtoBuilder
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.gms.internal.measurement.n1

class MeasurementManager(private val host: MeasurementHost) {
    val database = EventsDatabase(host, this)
    val protoUtils = ProtoUtils()
    private val config = Config()

    /** Upload URLs in backoff, each with the time its backoff ends. */
    val backoffUntil = HashMap<String?, Long>()

    fun checkStarted() = host.scheduler.checkStarted()

    fun ensureInitialized() = database.checkInitialized()

    fun scheduler() = host.scheduler

    fun log() = host.logger

    fun clock() {}

    fun config() = config

    fun utils() = host.utils

    fun canUploadTo(appId: String?, url: String?) = System.currentTimeMillis() >= (backoffUntil[url] ?: 0L)

    fun processEvent(event: EventParcel?, appId: String?) {
        val e = checkNotNull(event)
        val values = ContentValues()
        values.put("app_id", appId)
        values.put("name", e.name)
        values.put("origin", e.origin)
        values.put("timestamp", e.timestamp)
        values.put("data", protoUtils.encode(EventRecord(host, e.origin, appId, e.name, e.timestamp, 0L, e.params)).a())
        database.writable().insert("raw_events", null, values)
    }

    companion object {
        @JvmStatic
        fun requireInitialized(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

class ServiceBinder(val manager: MeasurementManager)

class MeasurementProxy(val host: Any)

class EventRecord(
    host: MeasurementHost, origin: String, appId: String?, val name: String,
    val timestamp: Long, previousTimestamp: Long, val params: Bundle
)

class ProtoUtils {
    fun describe(batch: l1_2): String = batch.toString()

    @Suppress("DEPRECATION")
    fun encode(record: EventRecord): n1 {
        val event = n1()
        event.name = record.name
        event.timestamp = record.timestamp
        for (key in record.params.keySet()) {
            event.params[key] = record.params.get(key).toString()
        }
        return event
    }

    companion object {
        /** Parses bytes into the builder's message; throws s2_2 when they are not a valid encoding. */
        @JvmStatic
        fun merge(builder: Any, bytes: ByteArray): Any {
            (builder as ProtoBuilder).mergeFrom(bytes)
            return builder
        }
    }
}
