// Stand-in for a crash-reporting library's metadata store: a key, its sink and the marked value waiting to be written.
package callbacks

import java.util.concurrent.atomic.AtomicMarkableReference
import state.ResultSink

class CallbackHolder(val key: String, val sink: ResultSink) {
    val pendingValue = AtomicMarkableReference<Any?>(null, false)
}
