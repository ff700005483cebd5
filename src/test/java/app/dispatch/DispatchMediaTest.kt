package app.dispatch

import F0.MediaPeriodKey
import L0.RendererEventDispatcher
import android.app.Activity
import android.view.SurfaceView
import b6.SurfaceHost
import hms.webrtc.*
import i0.*
import com.google.common.collect.ImmutableList
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import p0.*
import q0.*

@RunWith(RobolectricTestRunner::class)
class DispatchMediaTest {

    @Test
    fun formatChangesAreVideoAndAudioEvents() {
        val collector = AnalyticsCollector()
        val player = PlayerImpl(collector)
        val events = HashMap<Int, FormatChangedEvent>()
        collector.listeners.add { id, event -> events[id] = event }
        val dispatcher = RendererEventDispatcher(PlayerImpl.ComponentListener(player))
        val video = MediaFormat("video/avc")
        val audio = MediaFormat("audio/mp4a-latm")
        DispatchRunnable(dispatcher, video, ReuseEvaluation("v", 0), 3).run()
        DispatchRunnable(dispatcher, audio, ReuseEvaluation("a", 0), 16).run()
        assertSame(video, player.videoFormat)
        assertEquals(listOf(video, 0, audio, 1), listOf(1017, 1009).flatMap { listOf(events[it]!!.format, events[it]!!.trackKind) })
    }

    @Test
    fun periodQueueUpdate() {
        val collector = AnalyticsCollector()
        PlayerImpl(collector).apply { timeline = Timeline(listOf("a", "b")); currentPeriodIndex = 1 }
        val a = MediaPeriodKey("a")
        val b = MediaPeriodKey("b")
        val t = collector.queueTracker
        val periods = { listOf(t.playingPeriod, t.readingPeriod, t.currentPeriod) }
        DispatchRunnable(PeriodQueueSource(collector), ImmutableList.builder<Any>().add(a).add(b), b, 15).run()
        assertEquals(listOf(a, b, a, b, b), t.queue + periods())
        assertEquals(setOf(a, b), t.timelines.keys)
        // an empty queue keeps the periods already set
        DispatchRunnable(PeriodQueueSource(collector), ImmutableList.builder<Any>(), null, 15).run()
        assertEquals(listOf(a, b, b), t.queue + periods())
    }

    @Test
    fun surfaceSyncBeforeThePendingTask() {
        val host = SurfaceHost()
        var ran = 0
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SurfaceView(activity)
        val sync = { DispatchRunnable(host, view, PendingTask { ran++ }, 19).run() }
        sync()
        assertNull(host.syncGroup)
        activity.setContentView(view)
        sync()
        assertNotNull(host.syncGroup)
        assertEquals(1, ran)
    }

    @Test
    fun frameListenerRemoval() {
        val latch = CountDownLatch(2)
        val listener = EglRenderer.FrameListener { }
        val renderer = EglRenderer("r").apply { frameListeners.add(listener) }
        DispatchRunnable(renderer, latch, listener, 7).run()
        val other = org.webrtc.EglRenderer.FrameListener { }
        val otherRenderer = org.webrtc.EglRenderer().apply { frameListeners.add(other) }
        DispatchRunnable(otherRenderer, latch, other, 13).run()
        assertEquals(0L, latch.count)
        assertEquals(0, renderer.frameListeners.size + otherRenderer.frameListeners.size)
    }

    @Test
    fun eglBaseFromSharedContext() {
        val renderer = EglRenderer("r")
        val shared = EglBase.create(null, null).eglBaseContext
        val config = intArrayOf(12324, 8)
        DispatchRunnable(renderer, shared, config, 8).run()
        val base = renderer.eglBase as EglBase.Plain
        assertTrue(base.sharedContext === shared && base.configAttributes === config)
    }

    // a 2x2 frame: Y 1 2 / 3 4, U 5, V 6
    class Planes : VideoFrame.I420Buffer, org.webrtc.VideoFrame.I420Buffer {
        var released = 0
        override fun getWidth() = 2
        override fun getHeight() = 2
        override fun getDataY() = ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4))
        override fun getDataU() = ByteBuffer.wrap(byteArrayOf(5))
        override fun getDataV() = ByteBuffer.wrap(byteArrayOf(6))
        override fun getStrideY() = 2
        override fun getStrideU() = 1
        override fun getStrideV() = 1
        override fun toI420() = this
        override fun release() { released++ }
    }

    @Test
    fun framesWrittenRotated() {
        val header = "YUV4MPEG2 C420 W2 H2 Ip F30:1 A1:1\nFRAME\n".toByteArray()
        val planes = Planes()
        val file = File.createTempFile("frames", ".y4m")
        val renderer = VideoFileRenderer(file.path, 2, 2)
        DispatchRunnable(renderer, planes, VideoFrame(planes, 90, 0), 9).run()
        renderer.release()
        assertArrayEquals(header + byteArrayOf(3, 1, 4, 2, 5, 6), file.readBytes())
        val other = org.webrtc.VideoFileRenderer(file.path, 2, 2)
        DispatchRunnable(other, planes, org.webrtc.VideoFrame(planes, 180, 0), 14).run()
        other.release()
        assertArrayEquals(header + byteArrayOf(4, 3, 2, 1, 5, 6), file.readBytes())
        assertEquals(listOf(1, 1, 2), listOf(renderer.frameCount, other.frameCount, planes.released))
    }
}
