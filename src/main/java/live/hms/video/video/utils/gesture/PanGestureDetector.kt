/*
 * Turns drag gestures into pans: interceptTouch feeds events to a GestureDetector, which calls
 * onScroll here with scroll distances for MatrixManager.
 */
package live.hms.video.video.utils.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

import live.hms.video.video.utils.matrix.MatrixManager

internal class PanGestureDetector(context: Context, private val matrixManager: MatrixManager) :
    GestureDetector.SimpleOnGestureListener() {
    private val detector: GestureDetector = GestureDetector(context, this)

    internal fun interceptTouch(event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Y is negated since MatrixManager counts height upward, as applyScale's 1 - y/height
        // shows.
        matrixManager.onPan(distanceX, -distanceY)
        return true
    }
}
