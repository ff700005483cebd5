// Stand-in for WorkManager's Data and Logger: key-value data that serializes to bytes, and logging through Android's log.
package workcore

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/**
 * WorkManager's Data throws past its size limit; this stub enforces none.
 */
class WorkData(private val values: Map<String, Any?>) {
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(HashMap(values)) }
        return bytes.toByteArray()
    }
}

class WorkLog {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }

    companion object {
        private val instance = WorkLog()

        fun get() = instance
    }
}
