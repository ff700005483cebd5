/*
 * Runs BitMatrix operations on the receiver bitmap and returns the single transformed copy they
 * produce.
 */
@file:JvmName("OrientationToolsKt")

package live.hms.video.media.capturers.camera.utils

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.applyMatrix(operations: BitMatrix.() -> Matrix): Bitmap =
    BitMatrix(this).run {
        operations()
        build()
    }
