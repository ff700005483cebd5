/*
 * Turns an EXIF orientation tag into the transform that shows a bitmap upright. correctOrientation
 * picks a rotation, a flip or both for the tag and passes them to applyMatrix, which returns one
 * new bitmap. Tags that need no change return the input unchanged, and a null bitmap gives null.
 */
package live.hms.video.media.capturers.camera.utils

import android.graphics.Bitmap
import android.media.ExifInterface

/**
     * ExifInterface.ORIENTATION_UNDEFINED	= 0
     * ExifInterface.ORIENTATION_NORMAL		= 1
     * ExifInterface.ORIENTATION_FLIP_HORIZONTAL	= 2
     * ExifInterface.ORIENTATION_ROTATE_180	= 3
     * ExifInterface.ORIENTATION_FLIP_VERTICAL	= 4
     * ExifInterface.ORIENTATION_TRANSPOSE	= 5
     * ExifInterface.ORIENTATION_ROTATE_90	= 6
     * ExifInterface.ORIENTATION_TRANSVERSE	= 7
     * ExifInterface.ORIENTATION_ROTATE_270	= 8
     */
class OrientationTools {

    fun correctOrientation(bitmap: Bitmap?, exifOrientation: Int?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        return when (exifOrientation) {
            // Undefined and normal need no change and return the same instance, as does a missing
            // or unknown value.
            ExifInterface.ORIENTATION_UNDEFINED, ExifInterface.ORIENTATION_NORMAL -> bitmap
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> bitmap.applyMatrix { flipHorizontally() }
            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap.applyMatrix { rotate(180f) }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> bitmap.applyMatrix { flipVertically() }
            // Transpose mirrors across the main diagonal: a horizontal flip, then, in call order,
            // a -90 degree turn.
            ExifInterface.ORIENTATION_TRANSPOSE -> bitmap.applyMatrix {
                flipHorizontally()
                rotate(-90f)
            }
            // Turns by 90 degrees; the new bitmap's width and height swap, so 640x480 comes out
            // 480x640.
            ExifInterface.ORIENTATION_ROTATE_90 -> bitmap.applyMatrix { rotate(90f) }
            // Transverse mirrors across the other diagonal: a vertical flip, then a 270 degree
            // turn.
            ExifInterface.ORIENTATION_TRANSVERSE -> bitmap.applyMatrix {
                flipVertically()
                rotate(270f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap.applyMatrix { rotate(270f) }
            else -> bitmap
        }
    }
}
