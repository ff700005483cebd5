/*
 * Checks one texture renderer across the whole binding cycle, against tracks that offer three
 * simulcast layers. It covers the layer picked from the display size, the first-frame and
 * resolution callbacks that its sink raises, and how that sink moves between tracks and is dropped
 * on removal.
 */
package live.hms.videoview.textureview

import android.graphics.SurfaceTexture
import android.os.Looper
import hms.webrtc.JavaI420Buffer
import hms.webrtc.VideoFrame
import live.hms.video.media.settings.HMSLayer
import live.hms.video.media.settings.HMSLayerDefinition
import live.hms.video.media.settings.HMSVideoResolution
import live.hms.video.media.tracks.HMSRemoteVideoTrack
import live.hms.videoview.VideoViewStateChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HMSTextureRendererTest {
    private fun track(id: String) = HMSRemoteVideoTrack(id, 1, listOf(
        HMSLayerDefinition(HMSLayer.HIGH, HMSVideoResolution(1280, 720)),
        HMSLayerDefinition(HMSLayer.MID, HMSVideoResolution(640, 360)),
        HMSLayerDefinition(HMSLayer.LOW, HMSVideoResolution(320, 180))))

    @Test
    fun bindsPicksLayerAndReportsFrames() {
        val renderer = HMSTextureRenderer(SurfaceTexture(0))
        val events = mutableListOf<String>()
        renderer.addVideoViewStateChangeListener(object : VideoViewStateChangeListener {
            override fun onFirstFrameRendered() { events += "first" }
            override fun onResolutionChange(newWidth: Int, newHeight: Int) { events += "${newWidth}x$newHeight" }
        })
        renderer.displayResolution(300, 200)
        renderer.disableAutoSimulcastLayerSelect(false)
        val first = track("a")
        renderer.addTrack(first)
        // A 300 by 200 display gets the 320x180 layer. After the resize to 1200 by 700, the same
        // track switches to 1280x720 without being added again.
        assertEquals(HMSLayer.LOW, first.layer)
        val sink = first.sinks.single()
        renderer.displayResolution(1200, 700)
        assertEquals(HMSLayer.HIGH, first.layer)

        // The frame with rotation 90 is reported as 480x640, width and height swapped. The
        // unrotated frame of the same buffer size then counts as a change back to 640x480. The
        // first-frame callback comes once, ahead of both.
        sink.onFrame(VideoFrame(JavaI420Buffer.allocate(640, 480), 90, 1))
        sink.onFrame(VideoFrame(JavaI420Buffer.allocate(640, 480), 0, 2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "480x640", "640x480"), events)

        // Adding the bound track again keeps exactly one sink. Adding another track moves that
        // same sink over and leaves the first track with none.
        renderer.addTrack(first)
        assertEquals(setOf(sink), first.sinks)
        val second = track("b")
        renderer.addTrack(second)
        assertTrue(first.sinks.isEmpty())
        assertEquals(setOf(sink), second.sinks)
        assertEquals(second, renderer.track)

        renderer.removeTrack()
        assertTrue(second.sinks.isEmpty())
        // After removal, the old sink still takes a frame but raises no callback. Binding again
        // attaches a new sink.
        sink.onFrame(VideoFrame(JavaI420Buffer.allocate(320, 240), 0, 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "480x640", "640x480"), events)
        renderer.addTrack(second)
        assertNotSame(sink, second.sinks.single())
    }
}
