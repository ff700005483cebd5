package live.hms.video.factories

import kotlinx.coroutines.CompletableDeferred
import android.os.Handler
import android.os.HandlerThread
import android.util.Log

// A simple class which can store deffered data, but make sure that
// that data is always from a particular thread.
// The idea here is that we do not want any code to access
// webrtc fields from a non-safe-handler-thread. This makes
// that simple.
class SafeVariable<T> {

    // Handler thread of this instance, created and started on first use.
    private val safeHandlerThread: HandlerThread by lazy {
        HandlerThread("safe-variable-thread").apply {
            start()
        }
    }

    private val safeHandler: Handler by lazy {
        Handler(safeHandlerThread.looper)
    }

    // the deferred we'll use as a data holder.
    @Volatile
    private var deferred = CompletableDeferred<T>()

    /**
     * Suspends until initialize has delivered a value; after reset it waits for the next
     * initialize.
     */
    suspend fun get(): T {
        return deferred.await()
    }

    fun initialize(block: () -> T) {
        // run the block on the safe handler
        // Any block that is ran on this handler is not allowed
        // to run for too long.
        safeHandler.post {
            val start = System.currentTimeMillis()
            // The block runs on the handler thread, so whatever it builds comes from that one
            // thread.
            deferred.complete(block())
            val end = System.currentTimeMillis()
            Log.d ("Profiling", " Time taken (:SafeVariable>webrtc>initialize): ${end - start}ms" +
                    " thread name ${Thread.currentThread().name}")
        }
    }

    fun reset() {
        // Replaces the holder without touching any running block, so a caller already waiting in
        // get keeps the old holder.
        deferred = CompletableDeferred()
    }
}
