/*
 * Streams PCM audio from an Android raw resource in fixed 10 ms chunks. loadUrl must run first: it
 * opens the resource, skips the header, computes the chunk size and marks the capturer started.
 * Each readNext10ms call then copies one chunk into the caller's buffer until the data runs short.
 * One shared lock serializes loading, reading and closing. The start and stop overrides are empty.
 */
package live.hms.video.media.capturers

import android.content.Context

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean

import live.hms.video.utils.HMSLogger

class HMSWavCapturer(
    val context: Context,
    private val sampleRate: Int,
    private val numChannels: Int = 1,
    private val bitsPerSample: Int = 16,
) : HMSCapturer {

    private val TAG = "HMSWavCapturer"
    private var fileInputStream: InputStream? = null
    /**
     * Chunk size in bytes, set by loadUrl; it is -1 until a load reaches the size calculation.
     */
    private var bytesPer10ms = -1
    /**
     * Set when a load begins and cleared on a header or size failure, at end of data, or on close;
     * readNext10ms reads only while it is set.
     */
    val isStarted = AtomicBoolean(false)
    private val lock = Object()

    @Throws(IOException::class)
    fun loadUrl(url: Int) {
        synchronized(lock) {
            HMSLogger.d(TAG, "loadUrl")
            isStarted.set(true)

            // A reload closes any stream left from an earlier load; close errors are ignored. The
            // field is cleared, so a failed open leaves no closed stream to read.
            runCatching {
                fileInputStream?.close()
            }
            fileInputStream = null

            fileInputStream = context.resources.openRawResource(url)

            if (fileInputStream == null) {
                throw IllegalStateException("Failed to open raw resource for resource id: $url")
            }

            // Skip the standard 44-byte WAV header
            val headerSize = 44L
            val skipped = fileInputStream!!.skip(headerSize)
            if (skipped < headerSize) {
                isStarted.set(false)
                HMSLogger.e(TAG, "Invalid or corrupt WAV file (header too short).")
                throw IllegalArgumentException("Invalid or corrupt WAV file: header too short")
            }

            // Gives the bytes in 10 ms of PCM: 48000 Hz, 16-bit (2 bytes), stereo gives
            // 48000*2*2*10/1000 = 1920. A bits value under 8 makes this zero, which the check
            // below rejects.
            bytesPer10ms = (sampleRate * (bitsPerSample / 8) * numChannels * 10) / 1000
            if (bytesPer10ms <= 0) {
                isStarted.set(false)
                HMSLogger.e(TAG, "Invalid WAV file: bytesPer10ms <= 0")
                throw IllegalStateException("Invalid WAV file: bytesPer10ms <= 0")
            }
            HMSLogger.d(TAG, "WAV file loaded successfully.")
        }
    }

    fun readNext10ms(destBuffer: ByteBuffer): Boolean {
        synchronized(lock) {
            if (isStarted.get()) {
                destBuffer.order(ByteOrder.LITTLE_ENDIAN)
                // Clearing lets the chunk be written from position zero; the buffer must have room
                // for bytesPer10ms bytes or put throws.
                destBuffer.clear()

                val bytes = ByteArray(bytesPer10ms)
                val bytesRead = fileInputStream?.read(bytes, 0, bytesPer10ms)

                return if (bytesRead != null) {
                    // A short read counts as end of data, so a trailing piece under 10 ms is not
                    // delivered and later calls return false.
                    if (bytesRead < bytesPer10ms) {
                        HMSLogger.d(TAG, "End of WAV file reached.")
                        isStarted.set(false)
                        false
                    } else {
                        destBuffer.put(bytes)
                        // Leaves position 0 and the limit at the chunk length, so the caller reads
                        // exactly this chunk.
                        destBuffer.flip()
                        true
                    }
                } else {
                    false
                }
            } else {
                HMSLogger.e(TAG, "WAV file not loaded.")
            }
            // Reached only when no load is active.
            return false
        }
    }

    /**
     * Stops further reads and closes the stream. A later loadUrl closes the old stream again, with
     * any error ignored, before it opens a new one.
     */
    fun close() {
        synchronized(lock) {
            HMSLogger.d(TAG, "close")
            isStarted.set(false)
            runCatching {
                fileInputStream?.close()
            }
        }
    }

    override fun start() {}

    override fun stop() {}

    override fun dispose() {
        super.dispose()
    }
}
