package live.hms.videoview

import android.content.Context
import android.graphics.Matrix
import android.view.MotionEvent
import live.hms.video.video.utils.gesture.PanGestureDetector
import live.hms.video.video.utils.gesture.ZoomGestureDetector
import live.hms.video.video.utils.matrix.MatrixManager

/**
 * Zoom and pan for a video view: takes the view's size and touch events and hands each
 * view-to-content matrix (normalized, Y up) to [onMatrixUpdate].
 */
class ZoomPanManager(context: Context, private val onMatrixUpdate: (Matrix) -> Unit) {

    companion object {
        const val MIN_ZOOM = 1f
    }

    /** The maximum zoom. */
    val currentZoom = 4f

    private val matrixManager = MatrixManager(this, object : MatrixManager.Callback {
        override fun onMatrixUpdate(matrix: Matrix) = onMatrixUpdate.invoke(matrix)
    })
    private val zoomGestureDetector = ZoomGestureDetector(context, matrixManager)
    private val panGestureDetector = PanGestureDetector(context, matrixManager)

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event.
        val zoomed = zoomGestureDetector.interceptTouch(event)
        val panned = panGestureDetector.interceptTouch(event)
        return zoomed || panned
    }

    fun onSizeChanged(width: Int, height: Int) =
        matrixManager.setContainerSize(width.toFloat(), height.toFloat(), false)
}
