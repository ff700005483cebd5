package live.hms.video.video.utils.matrix

import android.graphics.Matrix
import android.graphics.PointF

import live.hms.videoview.ZoomPanManager

internal class MatrixManager(
    private val zoomPanManager: ZoomPanManager,
    private val callback: Callback
) {

    val TAG = "MatrixManager"

    private var containerWidth = 0f
    private var containerHeight = 0f

    private val scaleMatrix = Matrix()
    private val outputMatrix = Matrix()
    private val boundaryFixMatrix = Matrix()

    private val totalWidth = 1f
    private val values = FloatArray(9)

    interface Callback {
        fun onMatrixUpdate(matrix: Matrix)
    }

    internal fun onPan(distanceXRel: Float, distanceYRel: Float) {
        if (containerWidth == 0f || containerHeight == 0f) return

        // Pixel distance becomes a fraction of the container, clamped so one event moves at most a
        // full width or height.
        val dx = (distanceXRel/containerWidth).coerceIn(-1f, 1f)
        val dy = (distanceYRel/containerHeight).coerceIn(-1f, 1f)
        outputMatrix.preTranslate(dx, dy)
        limitToBoundary()
    }

    internal fun onZoom(currentFocusPoint: PointF, scaleFactor: Float) {
        if (containerWidth == 0f) return
        if (containerHeight == 0f) return
        applyScale(currentFocusPoint, scaleFactor)
    }

    private fun applyScale(focusPoint: PointF, scale: Float) {
        val focusX = focusPoint.x/containerWidth
        // Screen Y grows downward, but this space has Y growing upward, so the focus is mirrored.
        val focusY = 1f - focusPoint.y/containerHeight

        outputMatrix.getValues(values)

        // values[0] is the matrix X scale; its inverse is the visible width as a fraction of the
        // content.
        val currentWidth = 1f/values[Matrix.MSCALE_X]
        // The limited factor is inverted because this matrix maps view to content; zooming in
        // shrinks the mapped area.
        val newScale = 1/applyScaleWithLimit(currentWidth, scale)

        // Scaling about the focus keeps that point fixed on screen, for example a 2x zoom at (0.5,
        // 0.5).
        scaleMatrix.apply {
            reset()
            // Translate the canvas origin such that the origin is over your focus point
            preTranslate(focusX, focusY)
            // Now that focusPoint is at (0,0), do all the scaling
            preScale(newScale, newScale)
            // Move origin back from the focus point
            preTranslate(-focusX, -focusY)
        }

        // Concat with existing matrix
        outputMatrix.apply {
            preConcat(scaleMatrix)
        }

        limitToBoundary()
    }

    private fun applyScaleWithLimit(
        currentWidth: Float,
        scale: Float,
        maxZoom: Float = zoomPanManager.currentZoom,
        minZoom: Float = ZoomPanManager.MIN_ZOOM
    ): Float {
        var finalScale = scale
        // Apply scale proportion
        // Check if max zoom is exceeded, if yes, scale it to max zoom
        if (currentWidth * finalScale > maxZoom) {
            finalScale = maxZoom/currentWidth
        }
        // Check if min zoom is exceeded, if yes, scale it to min zoom
        if (currentWidth * finalScale < minZoom) {
            finalScale = minZoom/currentWidth
        }
        return finalScale
    }

    private fun limitToBoundary() {
        // Fetch Matrix values
        outputMatrix.getValues(values)

        // Get translate and scale x y values
        val tX = values[Matrix.MTRANS_X]
        val tY = values[Matrix.MTRANS_Y]
        // Inverse of the matrix scale, the same quantity as currentWidth in applyScale.
        val scale = 1f/values[Matrix.MSCALE_X]

        var needsFix = false
        boundaryFixMatrix.reset()
        // Check if translations are going out of bounds, if so, move them back into bounds
        // Left edge
        if (tX < 0) {
            boundaryFixMatrix.postTranslate(-tX, 0f)
            needsFix = true
        }
        // Bottom edge
        if (tY < 0) {
            boundaryFixMatrix.postTranslate(0f, -tY)
            needsFix = true
        }
        // Right edge
        val maxTranslation = (totalWidth - (totalWidth/scale))
        if (tX > maxTranslation) {
            boundaryFixMatrix.postTranslate(-(tX - maxTranslation), 0f)
            needsFix = true
        }
        // Top edge
        if (tY > maxTranslation) {
            boundaryFixMatrix.postTranslate(0f, -(tY - maxTranslation))
            needsFix = true
        }
        if (needsFix) {
            // Apply the fix to the output
            outputMatrix.postConcat(boundaryFixMatrix)
        }
        outputMatrix.getValues(values)
        callback.onMatrixUpdate(outputMatrix)
    }

    internal fun setContainerSize(width: Float, height: Float, force: Boolean) {
        // Non-positive sizes are ignored so the divisions in onPan and applyScale stay safe.
        if (width <= 0 || height <= 0) return
        if ((width == containerWidth && height == containerHeight).not() || force) {
            containerWidth = width
            containerHeight = height
        }
    }

    /**
     * Identity matrix means no zoom and no pan; listeners are told at once.
     */
    internal fun reset() {
        outputMatrix.reset()
        callback.onMatrixUpdate(outputMatrix)
    }
}
