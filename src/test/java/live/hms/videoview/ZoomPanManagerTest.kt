/*
 * Feeds synthetic touches to the zoom-and-pan manager on a 1000 by 1000 view and checks the matrix
 * that its callback copies into values. A pinch sets the zoom, then one-finger drags move the
 * window and must stop at its edges.
 */
package live.hms.videoview

import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import android.view.MotionEvent.PointerProperties
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZoomPanManagerTest {
    private var time = 0L
    private val values = FloatArray(9)
    private val manager = ZoomPanManager(RuntimeEnvironment.getApplication()) { it.getValues(values) }

    private fun touch(action: Int, vararg xs: Float) {
        // Each event comes 20 ms after the last. Every pointer sits at y 500, so only x changes
        // and the y values never move.
        time += 20
        val props = Array(xs.size) { i -> PointerProperties().also { it.id = i } }
        val coords = Array(xs.size) { i -> PointerCoords().also { it.x = xs[i]; it.y = 500f } }
        val event = MotionEvent.obtain(0, time, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        manager.onTouchEvent(event)
        event.recycle()
    }

    // scale x, translate x, scale y, translate y
    private fun assertMatrix(vararg expected: Float) =
        assertArrayEquals(expected, floatArrayOf(values[0], values[2], values[4], values[5]), 1e-4f)

    @Test
    fun pinchAndDragStayInBounds() {
        manager.onSizeChanged(1000, 1000)
        touch(MotionEvent.ACTION_DOWN, 400f)
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl 8), 400f, 600f)
        // This move only widens the span from 200 to 240. The zoom asserted below counts from 240,
        // so the scale must not change here.
        touch(MotionEvent.ACTION_MOVE, 380f, 620f)
        touch(MotionEvent.ACTION_MOVE, 200f, 800f)
        // span 240 -> 600 around the centre: zoom 2.5
        assertMatrix(0.4f, 0.3f, 0.4f, 0.3f)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl 8), 200f, 800f)
        touch(MotionEvent.ACTION_UP, 200f)

        touch(MotionEvent.ACTION_DOWN, 900f)
        touch(MotionEvent.ACTION_MOVE, 100f)
        // Dragging 800 px left at zoom 2.5 moves the window by 800 / 1000 / 2.5 = 0.32, so 0.3
        // would become 0.62. It is held at 1 - 0.4 = 0.6. The next two moves give 0.6 - 0.32 =
        // 0.28, then -0.04, which is held at 0.
        assertMatrix(0.4f, 0.6f, 0.4f, 0.3f)
        touch(MotionEvent.ACTION_MOVE, 900f)
        assertMatrix(0.4f, 0.28f, 0.4f, 0.3f)
        touch(MotionEvent.ACTION_MOVE, 1700f)
        assertMatrix(0.4f, 0f, 0.4f, 0.3f)
        touch(MotionEvent.ACTION_UP, 1700f)
    }
}
