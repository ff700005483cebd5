/*
 * Drives TaskRunnable, which is built from a target object and a case number, against many kinds
 * of target and checks the side effect each case leaves on its target. The private run helper
 * builds a fresh TaskRunnable for every call and runs it synchronously on the test thread, so each
 * assertion can follow directly. Several tests run the same case more than once to show that a
 * case acts only on state that is pending and leaves nothing behind for a later run.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import androidx.lifecycle.B_2
import androidx.lifecycle.j_2
import callbacks.CallbackHolder
import channel.EventSinkHandler
import channel.MethodResultCallback
import deferred.DeferredTask
import engine.EngineHolder
import events.EventQueue
import executors.WorkExecutor
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.o_2
import live.hms.hls_player.HlsMetadataHandler
import live.hms.stats.PlayerEventsCollector
import live.hms.video.audio.HMSAudioManagerLegacy
import live.hms.video.audio.manager.HMSAudioManagerApi31
import live.hms.video.media.capturers.HMSCameraCapturer
import live.hms.video.media.capturers.camera.CameraControl
import media.ChangeListener
import media.CounterState
import media.ListenerHost
import messaging.MessagingTimeoutTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import player.PlayerHolder
import prefs.PrefsWriteTask
import queue.QueuedEvent
import scheduling.ScheduledWork
import state.AttributeMap
import state.ResultSink
import state.TaskState
import support.EngineRef
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class TaskRunnableStateTest {
    private fun run(target: Any, n: Int) = TaskRunnable(target, n).run()

    @Test
    fun quitsHandlerThread() {
        // The thread is started first. Case 0 must then make it end, and the join, capped at five
        // seconds, lets isAlive show that it has.
        val thread = HandlerThread("t").apply { start() }
        run(thread, 0)
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun handsMarkedValuesToSinkOnce() {
        val sink = ResultSink()
        val holder = CallbackHolder("k", sink)
        // The first run happens while nothing is marked, so it must deliver nothing. Only after
        // the value is set with its mark do two more runs deliver it, and the sink holding exactly
        // one pair shows that the mark is cleared on delivery.
        run(holder, 1)
        holder.pendingValue.set("u1", true)
        run(holder, 1); run(holder, 1)
        assertEquals(listOf("k" to "u1"), sink.values)
        assertFalse(holder.pendingValue.isMarked)

        val attrs = AttributeMap(mutableMapOf("a" to 1))
        val secondary = AtomicReference<Any?>("x")
        val state = TaskState(AtomicMarkableReference<Any?>(attrs, true), secondary, holder, "e")
        // Case 2 runs twice on a TaskState whose attribute map starts marked, and only one map may
        // reach the sink. Adding b afterwards must not appear in the delivered map, which must
        // also refuse writes. The sink therefore holds a read-only snapshot of a=1 with key k and
        // extra e, and the secondary reference must end null.
        run(state, 2); run(state, 2)
        attrs.attributes["b"] = 2
        assertNull(secondary.get())
        val (key, map, extra) = sink.maps.single()
        assertEquals(Triple("k", mapOf("a" to 1), "e"), Triple(key, map, extra))
        assertTrue(runCatching { (map as MutableMap<String, Any?>)["c"] = 3 }.isFailure)
    }

    @Test
    fun queueRunsUntilBlockedAndKeepsFailingEvent() {
        val q = EventQueue()
        val ran = ArrayList<Int>()
        q.pending += QueuedEvent { ran += 1 }
        q.pending += QueuedEvent { ran += 2; q.blocker = "b" }
        q.pending += QueuedEvent { ran += 3 }
        // Case 5 runs queued events in order and must stop once an event sets blocker. Event 2
        // sets it, so event 3 never runs and stays as the only pending entry.
        run(q, 5)
        assertEquals(listOf(1, 2), ran)
        assertEquals(1, q.pending.size)
        q.blocker = null
        val failing = QueuedEvent { throw IllegalStateException() }
        q.pending.add(0, failing)
        // With the blocker cleared, an event that throws is put first. The exception escapes the
        // run, and the failing event must still be at the head afterwards, so an event that throws
        // is kept in the queue.
        runCatching { run(q, 5) }
        assertEquals(failing, q.pending[0])

        // Cases 6, 7 and 3 must each act once: one change is reported to the listener, the pending
        // count drops from 2 to 1, and there is one refresh.
        val host = ListenerHost(ChangeListener()); run(host, 6)
        val counter = CounterState(2); run(counter, 7)
        val holder = PlayerHolder(); run(holder, 3)
        assertEquals(listOf(1, 1, 1), listOf(host.listener.changes, counter.pendingCount, holder.refreshes))
    }

    @Test
    fun writesQueueWithTrailingSeparator() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("q", Context.MODE_PRIVATE)
        val task = PrefsWriteTask(prefs, "key", ",")
        // With an empty queue, case 12 still writes the key, as an empty string. With a and b
        // queued, it writes each item followed by the separator, giving a,b, with a trailing
        // comma.
        run(task, 12)
        assertEquals("", prefs.getString("key", null))
        task.queue.addAll(listOf("a", "b"))
        run(task, 12)
        assertEquals("a,b,", prefs.getString("key", null))
    }

    @Test
    fun messagingTimeoutLogsAndCompletes() {
        val task = MessagingTimeoutTask(Intent("com.example.MSG"))
        // Case 13 must log exactly one message under the messaging tag that names the intent
        // action, and must complete the task's future with null.
        run(task, 13)
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").single().msg.contains("com.example.MSG"))
        assertTrue(task.completion.isDone && task.completion.get() == null)
    }

    @Test
    fun lifecycleDispatchesPauseAndStopWhenCountersAreZero() {
        // Case 14 runs twice. On a B_2 whose D is set to 1, no event may be recorded. On one left
        // as constructed, ON_PAUSE must be recorded before ON_STOP, and E and F must both end
        // true.
        val resumed = B_2().apply { D = 1 }
        run(resumed, 14)
        assertTrue(resumed.H.events.isEmpty())
        val idle = B_2()
        run(idle, 14)
        assertEquals(listOf(j_2.ON_PAUSE, j_2.ON_STOP), idle.H.events)
        assertTrue(idle.E && idle.F)
    }

    @Test
    fun channelRepliesAndStandInSteps() {
        // Case 25 must answer notImplemented exactly once, and case 26 must end the event sink.
        val result = MethodResultCallback(); run(result, 25)
        val sink = EventSinkHandler(); run(sink, 26)
        assertTrue(result.notImplementedCalls == 1 && sink.ended)

        // Case 4 does not do the work itself. It submits one DeferredTask to the executor, and
        // that task targets the same ScheduledWork with case 9.
        val executor = WorkExecutor(); val work = ScheduledWork(executor); run(work, 4)
        val task = executor.submitted.single() as DeferredTask
        assertEquals(work to 9, task.target to task.caseId)
        // Case 10 reaches the FlutterJNI through EngineRef and EngineHolder and must request one
        // font manager prefetch. Case 16 must record a single false flag.
        val jni = FlutterJNI(); run(EngineRef(EngineHolder(jni)), 10)
        val views = o_2(); run(views, 16)
        assertEquals(1 to listOf(false), jni.fontManagerPrefetches to views.flags)

        val c = PlayerEventsCollector(); val h = HlsMetadataHandler(); val l = HMSAudioManagerLegacy()
        val a = HMSAudioManagerApi31(); val cc = HMSCameraCapturer(); val cl = CameraControl()
        // Each of these six targets is paired with its own case number and must record exactly one
        // step.
        listOf(c to 15, h to 18, l to 19, a to 20, cc to 22, cl to 23).forEach { (t, n) -> run(t, n) }
        assertEquals(List(6) { 1 }, listOf(c.stepsRun, h.stepsRun, l.stepsRun, a.stepsRun, cc.stepsRun, cl.stepsRun))
    }
}
