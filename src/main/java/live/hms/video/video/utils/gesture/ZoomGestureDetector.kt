/*
 * Turns pinch gestures into zooms: interceptTouch passes events to a ScaleGestureDetector, whose
 * onScale reports each step's focus point and scale factor to MatrixManager.
 */
package live.hms.video.video.utils.gesture

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import live.hms.video.video.utils.matrix.MatrixManager

internal class ZoomGestureDetector(
    context: Context,
    private val matrixManager: MatrixManager,
) : ScaleGestureDetector.OnScaleGestureListener  {
    private val detector = ScaleGestureDetector(context, this)
    /**
     * Reused on every scale step rather than allocating a new PointF per event.
     */
    private val currentFocusPoint = PointF(0f, 0f)

    internal fun interceptTouch(event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        currentFocusPoint.set(detector.focusX, detector.focusY)
        matrixManager.onZoom(currentFocusPoint, detector.scaleFactor)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true accepts the gesture so onScale calls follow.
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) = Unit
}
