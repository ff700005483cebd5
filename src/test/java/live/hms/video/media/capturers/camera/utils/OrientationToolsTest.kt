/*
 * Checks OrientationTools.correctOrientation against EXIF orientation codes. It marks the top-left
 * pixel of a 3x2 bitmap red and records the output size and where the mark lands for codes 2 to 8.
 * Codes 2 to 4 keep the 3x2 size (mirror, 180 degrees, vertical flip) and codes 5 to 8 give 2x3.
 * Codes 0, 1 and 9 return the same instance, and null input gives null.
 */
package live.hms.video.media.capturers.camera.utils

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrientationToolsTest {
    @Test
    fun movesMarkedPixelPerExifValue() {
        val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(0, 0, Color.RED)
        val tools = OrientationTools()
        val moved = (2..8).map { exif ->
            val out = tools.correctOrientation(bitmap, exif)!!
            val pixels = IntArray(out.width * out.height)
            out.getPixels(pixels, 0, out.width, 0, 0, out.width, out.height)
            // Exactly one red pixel shows the transform moved the mark without duplicating or
            // losing it.
            assertEquals(1, pixels.count { it == Color.RED })
            val at = pixels.indexOf(Color.RED)
            "${out.width}x${out.height} ${at % out.width},${at / out.width}"
        }
        assertEquals(
            listOf("3x2 2,0", "3x2 2,1", "3x2 0,1", "2x3 0,0", "2x3 1,0", "2x3 1,2", "2x3 0,2"),
            moved,
        )
        assertSame(bitmap, tools.correctOrientation(bitmap, 0))
        assertSame(bitmap, tools.correctOrientation(bitmap, 1))
        assertSame(bitmap, tools.correctOrientation(bitmap, 9))
        assertNull(tools.correctOrientation(null, 6))
    }
}
