/*
 * Runs one connectivity check against the local token server, with a 3000 timeout and region us,
 * and prints each state and the final result. The server is shut down only once onCompleted has
 * released the latch.
 */
package live.hms.video.diagnostics

import android.os.Looper
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import live.hms.video.diagnostics.models.ConnectivityCheckResult
import live.hms.video.diagnostics.models.ConnectivityState
import live.hms.video.sdk.SDKDelegate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** README example: a connectivity check against the local token server and the SDKDelegate stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityCheckExample {
    @Test
    fun run() {
        val server = TokenServer.start(TokenServer.ok(TokenServer.token("example-room")))
        val done = CountDownLatch(1)
        HMSDiagnostics(SDKDelegate(RuntimeEnvironment.getApplication()), null)
            .startConnectivityCheck("us", object : ConnectivityCheckListener {
                override fun onConnectivityStateChanged(state: ConnectivityState) = println("state: $state")
                override fun onCompleted(result: ConnectivityCheckResult) {
                    println("result: $result")
                    done.countDown()
                }
            }, 3000)
        // Each round waits up to 50 ms of real time on the latch, so work on other threads can
        // progress. It then moves the main looper's clock by 50 ms, so posted and delayed tasks
        // run.
        while (!done.await(50, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        server.shutdown()
    }
}
