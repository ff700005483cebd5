// Stand-in for Firebase Analytics' measurement host: the worker thread, logger, flags and event helpers.
package analytics

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.google.android.gms.internal.measurement.L_2

class MeasurementHost(val context: Context) {
    val scheduler = Scheduler()
    val logger = AnalyticsLog()
    val utils = HostUtils(this)
    private val client = ServiceClient(this)

    fun client() = client

    companion object {
        @JvmStatic
        fun checkLogger(logger: Any?) {
            checkNotNull(logger) { "Component not created" }
        }

        @JvmStatic
        fun checkComponent(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

/** The measurement worker: a started HandlerThread that the measurement tasks run on. */
class Scheduler : HandlerThread("measurement-worker") {
    init {
        start()
    }

    val handler = Handler(looper)

    fun checkOnWorkerThread() = check(Thread.currentThread() === this) { "Not running on the worker thread" }

    fun checkStarted() = check(isAlive) { "Not initialized" }
}

class HostUtils(val host: Any) {
    fun returnBytes(listener: L_2?, data: ByteArray?) {
        val bundle = Bundle()
        bundle.putByteArray("r", data)
        listener?.a(bundle)
    }

    fun buildEvent(name: String?, params: Bundle?, origin: String, timestamp: Long, skipChecks: Boolean): EventParcel? =
        if (name.isNullOrBlank()) null else EventParcel(name, Bundle(params ?: Bundle()), origin, timestamp)
}

class EventParcel(val name: String, val params: Bundle, val origin: String, val timestamp: Long)

class AppInfo(appId: String?, val timestamp: Long)

class AnalyticsLog {
    val verbose = LogChannel(Log.VERBOSE, tag())
    val warn = LogChannel(Log.WARN, tag())
    val error = LogChannel(Log.ERROR, tag())

    fun tag() = "Measurement"

    companion object {
        @JvmStatic
        fun wrapAppId(appId: String?): Any = appId.toString()
    }
}

class LogChannel(private val priority: Int, private val tag: String) {
    fun log(message: String) {
        Log.println(priority, tag, message)
    }

    fun logArg(arg: Any?, message: String) = log("$message: $arg")

    fun logArgs(first: Any?, second: Any?, message: String) = log("$message: $first, $second")

    fun logFormat(message: String, first: Any?, second: Any?, third: Any?) = log("$message: $first, $second, $third")
}

class Flag<V>(private val default: V) {
    fun get(override: V?): V = override ?: default
}

object Flags {
    val batchLimit = Flag(10)
    val retryCountLimit = Flag(10)
    val retryBaseMillis = Flag(60_000L)
    val retryMaxMillis = Flag(14_400_000L)
    val clearDefaultParams = Flag(true)
}

class Config {
    fun isEnabled(appId: String?, flag: Flag<Boolean>) = flag.get(null)
}
