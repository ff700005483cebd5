/*
 * Runs TaskRunnable on ad loading and related targets, each built from the inputs of one case plus
 * its case number. Each test then checks the callback, future, log or shared state that the case
 * must leave behind. Some results are posted, so those tests idle the main looper before
 * asserting.
 */
package app.tasks

import adcallbacks.*
import adsignals.*
import adstate.PendingLoad
import android.media.*
import android.os.*
import com.google.android.gms.internal.ads.*
import com.google.android.gms.internal.measurement.K1_2
import java.util.ArrayDeque
import java.util.concurrent.Executors
import loadcallback.LoadCallback
import managerrequest.ManagerLoadRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdTasksTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loadsAnswerNoAdAndReportOffMainThreadLoads() {
        val request = ManagerLoadRequest("data")
        // Eight callbacks, each paired with its own case id. Every load here must end with the
        // single failure 3 No fill, which is checked only after the main looper has been idled.
        val callbacks = listOf(
            12 to ManagerInterstitialCallback(), 13 to AppOpenCallback(), 14 to Il(), 15 to LoadCallback(),
            21 to ManagerRewardedCallback(), 22 to LoadCallback(), 23 to ManagerRewardedInterstitialCallback(), 24 to LoadCallback()
        )
        for ((id, callback) in callbacks) {
            TaskRunnable(context, "unit", request, callback, id).run()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(callbacks.all { it.second.failures == listOf("3 No fill") })
        // Case 22, run from a plain thread rather than the main thread, must log its load message
        // with an IllegalStateException under the Ads tag.
        val thread = Thread { TaskRunnable(context, "unit", request, LoadCallback(), 22).run() }
        thread.start()
        thread.join()
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg == "RewardedAd.load" && it.throwable is IllegalStateException })
    }

    @Test
    fun cacheReadFailsWhenServiceIsDisconnected() {
        val future = f6_2()
        // With nothing connected, case 16 must fail the future with a DeadObjectException as its
        // cause.
        TaskRunnable(Jq(K1_2()), c6_2(), null, future, 16, false).run()
        assertTrue(runCatching { future.future.get() }.exceptionOrNull()?.cause is DeadObjectException)
    }

    @Test
    fun pendingLoadIsHandedOn() {
        val loader = yq()
        TaskRunnable(PendingLoad("ad"), loader, rq(), Wm(), 17, false).run()
        assertEquals(1, loader.received.size)
    }

    @Suppress("DEPRECATION")
    @Test
    fun lastTrackReleaseShutsTheExecutorDown() {
        val executor = Executors.newSingleThreadExecutor()
        // UE.a0 is seeded with a live executor and UE.b0 with 1 before case 18 runs. Afterwards,
        // a0 must be null and the executor must be shut down.
        UE.a0 = executor
        UE.b0 = 1
        val track = AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM)
        val listener = bu()
        val config = HE()
        // The handler runs on the main looper, so the test idles that looper before checking two
        // things: the listener got the config exactly once, and the track ended uninitialized.
        TaskRunnable(track, listener, Handler(Looper.getMainLooper()), config, 18, false).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(config), listener.released)
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
        assertNull(UE.a0)
        assertTrue(executor.isShutdown)
    }

    @Test
    fun pingsOnlyNewIdsWhileEnabled() {
        val service = AdService()
        // The id old is recorded as already pinged. Case 19 must send a request for new, skip old,
        // and send nothing when the scheduler is built with true. That leaves one request, which
        // carries the context.
        context.getSharedPreferences("ad_signals", 0).edit().putStringSet("pinged_ids", setOf("old")).commit()
        TaskRunnable(PingScheduler(context, false), "new", service, null, 19).run()
        TaskRunnable(PingScheduler(context, false), "old", service, null, 19).run()
        TaskRunnable(PingScheduler(context, true), "other", service, null, 19).run()
        assertEquals(listOf<Any?>(context), service.requests)
    }

    @Test
    fun drainsBothQueuesInOrder() {
        val sink = al()
        val first = ArrayDeque(listOf(1, 2))
        // Case 20 must take every item of the first deque, tagged to, before the second deque's
        // item, tagged of, and must leave the first deque empty.
        TaskRunnable(QueueProcessor(), sink, first, ArrayDeque(listOf(3)), 20, false).run()
        assertEquals(listOf("to" to 1, "to" to 2, "of" to 3), sink.received)
        assertTrue(first.isEmpty())
    }
}
