// Stand-in for Firebase Messaging: an intent being processed and the completion its waiter holds.
package messaging

import android.content.Intent
import java.util.concurrent.CompletableFuture

class MessagingTimeoutTask(val intent: Intent) {
    val completion = CompletableFuture<Void?>()
}
