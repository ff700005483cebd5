package app.dispatch

import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.Surface
import bandwidth.ConnectionTracker
import bandwidth.NetworkStateListener
import channel.MethodResultCallback
import com.google.android.gms.internal.measurement.g2_2
import connectivity.ConnectivityOwner
import connectivity.NetworkCallbackTask
import emoji.EmojiMetadataRepo
import fontloading.FontLoadState
import netstate.NetworkStateRef
import netstate.NetworkTypeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.Player
import playback.PlayerOwner
import playback.ReceiverConfig
import playback.ReceiverTask
import playback.SurfaceListener
import state.TaskState
import surfaces.SurfaceState
import java.io.File
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class TaskRunnableMediaTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    private fun run(target: Any, n: Int) = TaskRunnable(target, n).run()

    @Test
    fun releasesSurfaceOnceAfterDetachingPlayers() {
        val surface = Surface(SurfaceTexture(0))
        val state = SurfaceState(SurfaceTexture(1), surface)
        val players = List(2) { Player() }
        players.forEach { state.listeners += SurfaceListener(it) }
        // The second run must not release the surface again.
        run(state, 8); run(state, 8)
        // Each player is detached exactly once, by being given a single null surface.
        players.forEach { assertEquals(listOf(null), it.surfaces) }
        assertFalse(surface.isValid)
        assertNull(state.surface ?: state.surfaceTexture)
    }

    @Test
    fun answersActiveNetworkTransports() {
        val result = MethodResultCallback()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        run(NetworkCallbackTask(ConnectivityOwner(cm), result), 9)
        // The test expects a single transport list, "mobile", for the default active network.
        assertEquals(listOf(listOf("mobile")), result.successes)
    }

    private class Callback : g2_2() {
        val got = ArrayList<Any>()
        override fun q(repo: Any) { got += repo }
        override fun p(throwable: Throwable) { got += throwable }
    }

    @Test
    fun loadsEmojiTypefaceOrReportsFailure() {
        // A small font that Robolectric's native runtime ships on the test classpath.
        val font = tmp.newFile("font.ttf")
        // FontLoadState takes a File, so the classpath font is first copied into a temporary file.
        javaClass.classLoader!!.getResourceAsStream("fonts/NotoSansLydian-Regular.ttf")!!.use { s -> font.outputStream().use { s.copyTo(it) } }
        val ok = Callback()
        val state = FontLoadState(app, font, ok)
        run(state, 11)
        assertTrue("cmap" in (ok.got.single() as EmojiMetadataRepo).metadata)
        // A second run must not call the callback again.
        run(state, 11)
        assertEquals(1, ok.got.size)

        val missing = Callback()
        // A null file is reported as a failed fetch with status 1.
        run(FontLoadState(app, null, missing), 11)
        val notFont = Callback()
        // A file that is not a font fails with some Throwable, not with a repository.
        run(FontLoadState(app, tmp.newFile("x.ttf").apply { writeText("not a font") }, notFont), 11)
        assertEquals("fetchFonts result is not OK. (1)", (missing.got.single() as RuntimeException).message)
        assertTrue(notFont.got.single() is Throwable)
    }

    @Test
    fun appliesNewNetworkTypeToTracker() {
        // The country is stored upper-cased as "DE".
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        val reports = ArrayList<List<Long>>()
        val tracker = ConnectionTracker(app, mapOf(2 to 500L), allowTypeChange = true) { b, ms, e -> reports += listOf(b, ms.toLong(), e) }
        // The counters are seeded so their reset on a type change can be seen.
        tracker.apply { sampleBytes = 42; totalBytes = 7; history.samples += 5; history.sum = 5 }
        val source = NetworkTypeSource(2)
        val ref = NetworkStateRef(WeakReference(NetworkStateListener(tracker)), source)
        // The change to type 2 reports bytes 42, elapsed 0 and the mapped estimate 500. It then
        // clears every counter and sets lastIndex to -1.
        run(ref, 17)
        assertEquals(listOf(2, "DE", 500L), listOf(tracker.networkType, tracker.countryCode, tracker.estimate))
        assertEquals(listOf(listOf(42L, 0L, 500L)), reports)
        assertEquals("[0, 0, 0, 0, -1]", tracker.run { listOf(sampleBytes, totalBytes, history.sum, history.samples.size, history.lastIndex) }.toString())

        // Repeating the same type adds no report, and neither does the switch to type 1, even
        // though that switch is applied.
        run(ref, 17)
        source.type = 1
        run(ref, 17)
        assertEquals(listOf(1, 1), listOf(reports.size, tracker.networkType))
        // Without allowTypeChange, the tracker keeps type 2 when it is offered type 3.
        val fixed = ConnectionTracker(null, emptyMap()).apply { networkType = 2 }
        run(NetworkStateRef(WeakReference(NetworkStateListener(fixed)), NetworkTypeSource(3)), 17)
        assertEquals(2, fixed.networkType)
    }

    @Test
    fun receiverPausesPlayerWhenEnabledAndUnregisters() {
        val player = Player()
        val task = ReceiverTask(ReceiverConfig(true), PlayerOwner(player))
        app.registerReceiver(task, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        run(task, 29)
        // A disabled config run with -1 adds no second state update.
        run(ReceiverTask(ReceiverConfig(false), PlayerOwner(player)), -1)
        assertEquals(listOf(3 to false), player.stateUpdates)
        // Case 28 unregisters the receiver from the app context.
        run(TaskState(app, task), 28)
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === task })
    }
}
