/*
 * Joins a room with HMSSDK, using a Proxy listener that only counts down on onJoin, to reach the
 * local video track's texture helper handler. It then runs HMSBitmapPlugin on two frames. The
 * listener returns the bitmap while pass is true and null afterwards, so only the first frame
 * should yield an output. Posting to the same handler and waiting for that post lets the frames'
 * work on that thread finish before the asserts.
 */
package live.hms.video.plugin.video.utils

import android.graphics.Bitmap
import hms.webrtc.JavaI420Buffer
import hms.webrtc.VideoFrame
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import live.hms.video.sdk.HMSPluginResultListener
import live.hms.video.sdk.HMSSDK
import live.hms.video.sdk.HMSUpdateListener
import live.hms.video.sdk.ProcessTimeVariables
import live.hms.video.sdk.models.HMSConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HMSBitmapPluginTest {
    @Test
    fun sendsListenerBitmapOnHelperThread() {
        val sdk = HMSSDK(RuntimeEnvironment.getApplication())
        val joined = CountDownLatch(1)
        // The Proxy ignores every listener method except onJoin, which releases the latch.
        sdk.join(HMSConfig("me", "h.eyJyb29tX2lkIjoiciJ9.s"), Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(HMSUpdateListener::class.java)) { _, m, _ -> if (m.name == "onJoin") joined.countDown(); null } as HMSUpdateListener)
        assertTrue(joined.await(5, TimeUnit.SECONDS))
        val handler = sdk.getLocalPeer()!!.videoTrack!!.textureHelper!!.handler

        val bitmaps = mutableListOf<Bitmap>()
        var pass = true
        val plugin = HMSBitmapPlugin(sdk, object : HMSBitmapUpdateListener {
            // Returns the bitmap while pass is true and null otherwise; every bitmap is recorded
            // either way.
            override fun onFrame(bitmap: Bitmap) = bitmap.takeIf { pass }.also { bitmaps += bitmap }
        })
        val outputs = mutableListOf<Pair<VideoFrame, Thread>>()
        var times = 0
        val result = object : HMSPluginResultListener {
            override fun onOutputResult(videoFrame: VideoFrame) { outputs += videoFrame to Thread.currentThread() }
            override fun onTimeTaken(processTimeVariables: ProcessTimeVariables) {
                if (processTimeVariables.timeTakenWithoutML >= 0) times++
            }
        }
        // Builds a 4x2 I420 frame rotated 90 degrees; the listener sees 2x4 bitmaps, so the
        // rotation is applied before onFrame.
        val frame = { ts: Long -> VideoFrame(JavaI420Buffer.allocate(4, 2), 90, ts) }
        plugin.processVideoFrame(frame(42), result, null)
        pass = false
        plugin.processVideoFrame(frame(43), result, null)
        val done = CountDownLatch(1)
        handler.post { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))

        // Both frames reach onFrame, but only the first, whose bitmap was returned, produces an
        // output frame.
        assertEquals(listOf(2 to 4, 2 to 4), bitmaps.map { it.width to it.height })
        val (out, thread) = outputs.single()
        assertEquals(handler.looper.thread, thread)
        // The single output is 2x4 with rotation 180 and keeps the first frame's timestamp of 42.
        assertEquals("2x4 180 42", "${out.buffer.width}x${out.buffer.height} ${out.rotation} ${out.timestampNs}")
        // onTimeTaken reported a non-negative timeTakenWithoutML exactly once across both frames.
        assertEquals(1, times)
    }
}
