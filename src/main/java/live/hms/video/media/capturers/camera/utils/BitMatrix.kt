/*
 * Builds up rotations and flips in one Matrix and applies them to a bitmap in a single copy. Each
 * call posts onto the same matrix, so operations take effect in call order, and each returns that
 * matrix.
 */
package live.hms.video.media.capturers.camera.utils

import android.graphics.Bitmap
import android.graphics.Matrix

class BitMatrix(private val bitmap: Bitmap) {
    private val matrix = Matrix()

    fun rotate(degrees: Float): Matrix {
        matrix.postRotate(degrees)
        return matrix
    }

    /**
     * Mirrors about the bitmap's centre so the image keeps its place.
     */
    fun flipHorizontally(): Matrix {
        matrix.postScale(
            -1f,
            1f,
            bitmap.width / 2f,
            bitmap.height / 2f,
        )
        return matrix
    }

    fun flipVertically(): Matrix {
        matrix.postScale(
            1f,
            -1f,
            bitmap.width / 2f,
            bitmap.height / 2f,
        )
        return matrix
    }

    /**
     * Draws the full source through the combined matrix into a new bitmap, with filtering on.
     */
    fun build(): Bitmap {
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true,
        )
    }
}
