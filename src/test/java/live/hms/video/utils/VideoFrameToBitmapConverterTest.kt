/*
 * Checks VideoFrameToBitmapConverter on a 4x2 frame. By default the bitmap is rotated by the
 * frame's 90 degrees. With applyRotation false it keeps the buffer's layout. A buffer whose toI420
 * returns null gives null.
 */
package live.hms.video.utils

import hms.webrtc.JavaI420Buffer
import hms.webrtc.VideoFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoFrameToBitmapConverterTest {
    @Test
    fun convertsAndRotatesGreyFrame() {
        // 4x2 grey frame: black (Y 16) but a white (Y 235) top-left pixel
        val buffer = JavaI420Buffer.allocate(4, 2)
        buffer.dataY.apply { repeat(8) { put(it, 16) }; put(0, 235.toByte()) }
        // A 4x2 I420 frame has 2x1 chroma planes, so two samples each; 128 is neutral chroma,
        // leaving pure grey levels.
        listOf(buffer.dataU, buffer.dataV).forEach { plane -> repeat(2) { plane.put(it, 128.toByte()) } }
        val frame = VideoFrame(buffer, 90, 7L)

        val rotated = VideoFrameToBitmapConverter.convertToBitmap(frame)!!
        assertEquals(2, rotated.width)
        assertEquals(4, rotated.height)
        // Rotating 90 degrees clockwise moves the top-left pixel to (1,0) of the 2x4 result.
        assertEquals(0xFFFFFFFF.toInt(), rotated.getPixel(1, 0))
        assertEquals(0xFF000000.toInt(), rotated.getPixel(0, 0))

        val upright = VideoFrameToBitmapConverter.convertToBitmap(frame, applyRotation = false)!!
        assertEquals(4, upright.width)
        assertEquals(0xFFFFFFFF.toInt(), upright.getPixel(0, 0))
        assertEquals(0xFF000000.toInt(), upright.getPixel(3, 1))

        // Delegates everything to the real buffer except toI420.
        val noI420 = object : VideoFrame.Buffer by buffer {
            override fun toI420(): VideoFrame.I420Buffer? = null
        }
        assertNull(VideoFrameToBitmapConverter.convertToBitmap(VideoFrame(noI420, 0, 0L)))
    }
}
