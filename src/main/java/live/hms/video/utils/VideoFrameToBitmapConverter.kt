/*
 * Converts a WebRTC video frame into an ARGB_8888 bitmap, optionally turned by the frame's
 * rotation. convertToBitmap takes an I420 copy of the frame buffer and passes it to
 * convertI420ToArgb, which fills a direct byte buffer through libyuv and copies it into a new
 * bitmap. rotateBitmap then turns that bitmap when the rotation is nonzero. Once the I420 buffer
 * is obtained, it is released on every path.
 */
package live.hms.video.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import hms.webrtc.VideoFrame
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class VideoFrameToBitmapConverter {
    companion object {
        private const val TAG = "VideoFrameToBitmapConverter"

        private fun convertI420ToArgb(buffer: VideoFrame.I420Buffer): Bitmap {
            val width = buffer.width
            val height = buffer.height
            val dataY = buffer.dataY
            val dataU = buffer.dataU
            val dataV = buffer.dataV
            val strideY = buffer.strideY
            val strideU = buffer.strideU
            val strideV = buffer.strideV
            // Four bytes per pixel with no row padding, so a 640x480 frame needs 1,228,800 bytes
            // and a 2560-byte stride.
            val argbBuffer = ByteBuffer.allocateDirect(4 * width * height)
            val dstStride = 4 * width
            // V is passed where U is expected and U where V is; swapping them back changes the
            // bitmap's colours.
            Yuv.convertI420ToARGB(
                dataY,
                strideY,
                0,
                dataV,
                strideV,
                0,
                dataU,
                strideU,
                0,
                argbBuffer,
                dstStride,
                0,
                width,
                height
            )
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(argbBuffer)
            return bitmap
        }

        fun convertToBitmap(
            videoFrame: VideoFrame,
            applyRotation: Boolean = true
        ): Bitmap? {
            // A null I420 buffer means no bitmap and nothing to release.
            val buffer = videoFrame.buffer.toI420() ?: return null
            try {
                // Course corrects the ones with rotation
                val rotation = if (applyRotation) videoFrame.rotation else 0
                val bitmap = convertI420ToArgb(buffer)
                return if (applyRotation && rotation != 0) {
                    rotateBitmap(bitmap, rotation)
                } else {
                    bitmap
                }
            } catch (e: Exception) {
                // Conversion failures are logged and returned as null, the same result as a
                // missing buffer.
                HMSLogger.e(TAG, "Error converting VideoFrame to Bitmap", e)
                return null
            } finally {
                buffer.release()
            }
        }

        private fun getByteArrayFromByteBuffer(byteBuffer: ByteBuffer): ByteArray {
            val bytesArray = ByteArray(byteBuffer.remaining())
            byteBuffer[bytesArray, 0, bytesArray.size]
            return bytesArray
        }

        private fun rotateBitmap(original: Bitmap, rotation: Int): Bitmap {
            if (rotation == 0) return original

            val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
            // At 90 degrees a 640x480 bitmap becomes 480x640; the unrotated bitmap is not recycled
            // here.
            return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
        }
    }
}
