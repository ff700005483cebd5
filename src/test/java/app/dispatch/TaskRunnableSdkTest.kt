package app.dispatch

import android.graphics.SurfaceTexture
import android.os.Looper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.SECONDS
import live.hms.video.diagnostics.ConnectivityCheckListener
import live.hms.video.diagnostics.HMSDiagnostics
import live.hms.video.diagnostics.TokenServer
import live.hms.video.diagnostics.models.ConnectivityCheckResult
import live.hms.video.diagnostics.models.ConnectivityState
import live.hms.video.diagnostics.models.ConnectivityState.*
import live.hms.video.factories.OkHttpFactory
import live.hms.video.sdk.SDKDelegate
import live.hms.videoview.VideoViewStateChangeListener
import live.hms.videoview.textureview.HMSTextureRenderer
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskRunnableSdkTest {
    @Test
    fun leavesDiagnosticRoomAndCompletesCheck() {
        // Every HTTP request gets a 200 response carrying a token, so the check runs without a
        // network.
        OkHttpFactory.client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"token":"${TokenServer.token("r")}"}""".toResponseBody()).build()
        }.build()
        val d = HMSDiagnostics(SDKDelegate(RuntimeEnvironment.getApplication()), null)
        val states = CopyOnWriteArrayList<ConnectivityState>()
        val done = CompletableFuture<ConnectivityCheckResult>()
        d.startConnectivityCheck("in", object : ConnectivityCheckListener {
            override fun onConnectivityStateChanged(state: ConnectivityState) { states += state }
            override fun onCompleted(result: ConnectivityCheckResult) { done.complete(result) }
        }, 600_000)
        // The loop polls up to 1000 × 20 ms, about 20 s. It idles the main looper until ICE is
        // established.
        repeat(1000) { if (ICE_ESTABLISHED !in states) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // Leaving the room must be what completes the check, so COMPLETED comes right after
        // ICE_ESTABLISHED.
        TaskRunnable(d, 21).run()
        assertEquals(COMPLETED, done.get(5, SECONDS).connectivityState)
        assertEquals(listOf(ICE_ESTABLISHED, COMPLETED), states.takeLast(2))
    }

    @Test
    fun tellsViewListenerFirstFrameRendered() {
        val renderer = HMSTextureRenderer(SurfaceTexture(0))
        var frames = 0
        renderer.addVideoViewStateChangeListener(object : VideoViewStateChangeListener {
            override fun onFirstFrameRendered() { frames++ }
            override fun onResolutionChange(newWidth: Int, newHeight: Int) {}
        })
        // Case 27 on the track manager notifies the listener at once. Case 24 posts a second
        // notice that arrives only after the main looper idles.
        TaskRunnable(renderer.videoTrackManager, 27).run()
        TaskRunnable(renderer, 24).run()
        assertEquals(1, frames)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, frames)
    }
}
