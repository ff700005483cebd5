// Stand-in for Google Mobile Ads' signal pings: a registry of pinged ids in SharedPreferences, a service that keeps each request, queue draining.
package adsignals

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.internal.ads.al
import com.google.android.gms.internal.ads.jd
import java.util.ArrayDeque
import wrapping.ObjectHolder

class PingRegistry(private val preferences: SharedPreferences) {
    val lock = Any()
    val ids = HashSet<String>()

    fun load() {
        val stored = preferences.getStringSet("pinged_ids", emptySet())!!
        synchronized(lock) {
            ids.addAll(stored)
        }
    }
}

class PingScheduler(val context: Context, private val disabled: Boolean) {
    val registry = PingRegistry(context.getSharedPreferences("ad_signals", Context.MODE_PRIVATE))

    fun isDisabled() = disabled
}

/** The remote ad service is not here; each request it gets is kept. */
class AdService {
    val requests = ArrayList<Any?>()

    fun handle(holder: ObjectHolder, callback: jd?, extra: Any?) {
        requests.add(holder.value)
    }
}

class QueueProcessor {
    fun drain(sink: al?, queue: ArrayDeque<*>?, label: String) {
        while (true) {
            val item = queue?.poll() ?: return
            sink?.received?.add(Pair(label, item))
        }
    }
}
