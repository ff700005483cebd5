/*
 * Tests HMSDiagnostics end to end: the connectivity check against a local token server, and the
 * camera, microphone and speaker checks under Robolectric shadows. Results arrive through
 * listeners, sometimes off the test thread. Helpers therefore collect states, levels and errors in
 * concurrent lists and wait with futures, bounded loops and main-looper idling. Each test reads
 * both the callback data and the report kept in diagnostics.result. The two shadow classes swap in
 * failing device behaviour for single tests through Config.
 */
package live.hms.video.diagnostics

import android.content.Context
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Looper
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.SECONDS
import live.hms.video.diagnostics.models.ConnectivityCheckResult
import live.hms.video.diagnostics.models.ConnectivityState
import live.hms.video.diagnostics.models.ConnectivityState.*
import live.hms.video.error.HMSException
import live.hms.video.media.tracks.HMSLocalVideoTrack
import live.hms.video.sdk.SDKDelegate
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.EMULATE
import org.robolectric.shadows.ShadowMediaPlayer.State.END
import org.robolectric.shadows.ShadowMediaPlayer.State.PREPARING
import org.robolectric.shadows.ShadowMediaPlayer.State.STARTED
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource

/**
 * Makes every recorder's prepare fail with an IOException, whose message the missing-device test
 * expects to find on the reported error.
 */
@Implements(MediaRecorder::class)
class BusyRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun prepare() = throw IOException("mic busy")
}

/** A device's player: stop() while preparing throws, as does any call after release (EMULATE). */
@Implements(MediaPlayer::class)
class DevicePlayer : ShadowMediaPlayer() {
    /**
     * Only a stop during preparation is changed; every other state goes through the normal shadow
     * behaviour.
     */
    @Implementation
    override fun _stop() = if (state == PREPARING) throw IllegalStateException() else super._stop()
}

@RunWith(RobolectricTestRunner::class)
class HMSDiagnosticsTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val diagnostics = HMSDiagnostics(SDKDelegate(app), null)
    private val states = CopyOnWriteArrayList<ConnectivityState>()
    private val levels = CopyOnWriteArrayList<Int>()
    private val errors = CopyOnWriteArrayList<HMSException>()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Starts a server with the given responses in order, clears the states of any earlier check,
     * runs a check for region in with a 1500 timeout, and returns its result. stopAt stops the
     * check from inside the state callback when that state arrives. joined runs once, as soon as
     * media stats show that the check has joined the room.
     */
    private fun check(vararg responses: MockResponse, stopAt: ConnectivityState? = null, joined: () -> Unit = {}): ConnectivityCheckResult {
        val server = TokenServer.start(*responses)
        val done = CompletableFuture<ConnectivityCheckResult>()
        states.clear()
        diagnostics.startConnectivityCheck("in", object : ConnectivityCheckListener {
            override fun onConnectivityStateChanged(state: ConnectivityState) {
                states.add(state)
                if (state == stopAt) diagnostics.stopConnectivityCheck()
            }
            override fun onCompleted(result: ConnectivityCheckResult) { done.complete(result) }
        }, 1500)
        var inRoom = false
        // Each round idles the main looper for 50 ms and also sleeps 50 ms of real time, so work
        // on other threads can move on. The 200 rounds bound the wait, and rounds after completion
        // only repeat the stats check.
        repeat(200) {
            if (!done.isDone) { idle(50); Thread.sleep(50) }
            // Stats arrive only after onJoin has scheduled the leave.
            if (!inRoom && diagnostics.result.mediaServerReport.stats != null) { inRoom = true; joined() }
        }
        // The single token request must carry the region in its query. The result must then be
        // ready within one second.
        assertEquals("/v2/diagnostics/token?region=in", server.takeRequest(5, SECONDS)?.path)
        server.shutdown()
        return done.get(1, SECONDS)
    }

    private val mic = object : HMSAudioDeviceCheckListener {
        override fun onAudioLevelChanged(decibel: Int) { levels.add(decibel) }
        override fun onSuccess() { levels.add(-1) }
        override fun onError(error: HMSException) { errors.add(error) }
    }

    /**
     * Waits up to 20 s for a track, or for null if an error is reported. It then polls up to 500
     * times at 10 ms intervals until videoInputReport.passed is set, since the report may be
     * filled in after the listener fires.
     */
    private fun camera(): HMSLocalVideoTrack? {
        val track = CompletableFuture<HMSLocalVideoTrack?>()
        diagnostics.startCameraCheck(listener = object : HMSCameraCheckListener {
            override fun onVideoTrack(localVideoTrack: HMSLocalVideoTrack) { track.complete(localVideoTrack) }
            override fun onError(error: HMSException) { errors.add(error); track.complete(null) }
        })
        return track.get(20, SECONDS).also {
            repeat(500) { if (diagnostics.result.deviceTestReport.videoInputReport.passed == null) Thread.sleep(10) }
        }
    }

    @Test
    fun connectivityCheckRunsToCompletion() {
        val result = check(TokenServer.ok(TokenServer.token("room-1")))
        // With a token for room-1, every state must be reported in this order, and the signalling
        // URL must name that room. The publish and subscribe sides must each have one gathered
        // candidate and a selected pair, and the quality score must be 5.
        assertEquals(listOf(STARTING, SIGNAL_CONNECTED, INIT_FETCHED, MEDIA_CAPTURED, MEDIA_PUBLISHED, ICE_ESTABLISHED, COMPLETED), states)
        assertTrue(result.signallingReport.run { connected && initConnected && websocketUrl!!.contains("room=room-1") })
        with(result.mediaServerReport) {
            assertTrue(isPublishICEConnected && isSubcribeICEConnected && stats != null)
            assertEquals(listOf(1, 1), listOf(publishIceCandidatesGathered.size, subscribeIceCandidatesGathered.size))
            assertTrue(publishICECandidatePairSelected.remote != null && subscribeICECandidatePairSelected.local != null)
            assertEquals(5f, connectionQualityScore)
        }
        assertEquals(listOf<HMSException>(), result.errors)
    }

    @Test
    fun connectivityCheckEndsEarlyOnStopOrError() {
        // Stopping from the ICE_ESTABLISHED callback still ends with COMPLETED. Three failures
        // must each give exactly one error: a 503 from the token server gives the status code, a
        // body that is not valid JSON gives the parse failure quoting the body, and an empty token
        // gives a terminal error.
        check(TokenServer.ok(TokenServer.token("r")), stopAt = ICE_ESTABLISHED)
        assertEquals(COMPLETED, states.last())
        assertEquals(503, check(MockResponse().setResponseCode(503)).errors.single().code)
        assertEquals("JSON parsing failed: {", check(MockResponse().setBody("{")).errors.single().description)
        assertTrue(check(TokenServer.ok("")).errors.single().isTerminal)
        // states is cleared for each check, so this covers the last check only: after the token
        // failure, nothing between STARTING and COMPLETED is reported.
        assertEquals(listOf(STARTING, COMPLETED), states)
    }

    @Test
    fun stoppingTheMicCheckLeavesTheConnectivityCheckRunning() {
        diagnostics.startMicCheck(app, mic)
        // The mic check is already running when the connectivity check joins. Stopping it at that
        // moment must not end the connectivity check early.
        check(TokenServer.ok(TokenServer.token("r")), joined = { diagnostics.stopMicCheck() })
        assertEquals(COMPLETED, states.last())
    }

    @Test
    fun cameraCheckStartsAndStopsTheCamera() {
        // The shadow camera manager has no camera until one is added. Camera 0 must be opened, and
        // then released again on stop, which leaves capturer.cameraId null.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val capturer = camera()!!.capturer as SDKDelegate.CameraCapturer
        assertEquals("0", capturer.cameraId)
        assertEquals(true, diagnostics.result.deviceTestReport.videoInputReport.passed)
        diagnostics.stopCameraCheck()
        assertEquals(null, capturer.cameraId)
    }

    @Test
    fun micCheckReportsLevelsUntilStopped() {
        diagnostics.startMicCheck(app, mic)
        idle(50)
        // A levels[0] of -1 means onSuccess came before any level, and more than three levels must
        // arrive within 50 ms of idling. After stop, another 50 ms must add none.
        assertTrue(levels[0] == -1 && levels.size > 3)
        assertEquals(true, diagnostics.result.deviceTestReport.audioInputReport.passed)
        diagnostics.stopMicCheck()
        val count = levels.size
        idle(50)
        assertEquals(count, levels.size)
    }

    @Test
    fun speakerCheckPlaysTheRecording() {
        // Starting and stopping the mic check leaves a recording at this cache path. Its 1000 ms
        // duration is registered so the shadow player can prepare it, and the create listener
        // keeps the player that the speaker check builds.
        diagnostics.startMicCheck(app, mic)
        diagnostics.stopMicCheck()
        val path = File(app.cacheDir, "MediaUtil#micAvailTestFile").absolutePath
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        diagnostics.startSpeakerCheck()
        idle(10)
        assertTrue(player!!.isPlaying)
        assertEquals(true, diagnostics.result.deviceTestReport.audioOutputReport.passed)
        // Stopping must release the player, which leaves its shadow in END.
        diagnostics.stopSpeakerCheck()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    @Config(shadows = [DevicePlayer::class])
    fun speakerCheckRunsAgainAfterAFailureAStopOrTheEnd() {
        val players = mutableListOf<MediaPlayer>()
        // EMULATE makes calls in a wrong state throw. Every created player is kept, so the end
        // states of all four can be compared.
        ShadowMediaPlayer.setCreateListener { p, shadow -> shadow.invalidStateBehavior = EMULATE; players += p }
        // The first speaker check plays from the remote source, which is registered to throw an
        // IOException, so the output report must be false.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://audio-test.example/test-audio.wav"), IOException("offline"))
        diagnostics.startSpeakerCheck()
        assertEquals(false, diagnostics.result.deviceTestReport.audioOutputReport.passed)
        diagnostics.startMicCheck(app, mic)
        diagnostics.stopMicCheck()
        val path = File(app.cacheDir, "MediaUtil#micAvailTestFile").absolutePath
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The check is stopped right after starting, when the player may still be preparing; in
        // that state DevicePlayer's stop throws. The check must still be startable afterwards.
        diagnostics.startSpeakerCheck()
        diagnostics.stopSpeakerCheck()
        idle(10)
        diagnostics.startSpeakerCheck()
        // Idling 1100 ms outlasts the 1000 ms recording, so this run plays to its end. The last
        // start must still get a playing player, and all three earlier players must have ended.
        idle(1100)
        diagnostics.startSpeakerCheck()
        idle(10)
        assertEquals(listOf(END, END, END, STARTED), players.map { shadowOf(it).state })
    }

    @Test
    @Config(shadows = [BusyRecorder::class])
    fun deviceChecksReportMissingDevices() {
        // With no camera added, camera() returns null and the video report is false. BusyRecorder
        // makes the mic check fail at once. The errors come in camera-then-mic order, and the mic
        // error carries mic busy as its message.
        assertEquals(null, camera())
        assertEquals(false, diagnostics.result.deviceTestReport.videoInputReport.passed)
        diagnostics.startMicCheck(app, mic)
        assertEquals(false, diagnostics.result.deviceTestReport.audioInputReport.passed)
        assertEquals(listOf("Can't access camera", "Can't access microphone"), errors.map { it.description })
        assertEquals("mic busy", errors[1].message)
    }
}
