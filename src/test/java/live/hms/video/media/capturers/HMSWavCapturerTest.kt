/*
 * Feeds HMSWavCapturer a hand-built WAV file through a Resources override whose openRawResource
 * returns that file for any id, then checks chunked reads. At 48000 Hz mono 16-bit, a 10 ms chunk
 * is 480 samples, or 960 bytes. The data section is sized for two full chunks plus a short
 * remainder; readNext10ms returns false on the remainder and isStarted ends up false. A 40-byte
 * file, too short for the 44-byte header, makes loadUrl throw IllegalArgumentException.
 */
package live.hms.video.media.capturers

import android.content.ContextWrapper
import android.content.res.Resources
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HMSWavCapturerTest {
    private fun capturer(file: ByteArray): HMSWavCapturer {
        val app = RuntimeEnvironment.getApplication()
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun openRawResource(id: Int) = ByteArrayInputStream(file)
        }
        return HMSWavCapturer(object : ContextWrapper(app) {
            override fun getResources() = res
        }, 48000)
    }

    @Test
    fun readsTenMsChunksUntilShortLastOne() {
        // n is 2020 bytes: two full 960-byte chunks and 100 bytes left over.
        val n = 2 * 960 + 100
        // Canonical 44-byte header: RIFF size is 36 plus the data length, then a 16-byte fmt chunk
        // with PCM format 1, one channel, 48000 Hz, byte rate 96000 and block align 2.
        val wav = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + n).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(48000).putInt(96000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(n)
        // Each sample equals its index, so byte offset 14 in chunk k holds sample 480k+7, for
        // example 487 in the second chunk.
        for (i in 0 until n / 2) wav.putShort(i.toShort())
        val wavCapturer = capturer(wav.array())
        wavCapturer.loadUrl(1)
        val buffer = ByteBuffer.allocate(960)
        for (chunk in 0..1) {
            assertEquals(true, wavCapturer.readNext10ms(buffer))
            assertEquals(960, buffer.remaining())
            assertEquals((chunk * 480 + 7).toShort(), buffer.getShort(14))
        }
        assertFalse(wavCapturer.readNext10ms(buffer))
        assertFalse(wavCapturer.isStarted.get())
        wavCapturer.close()

        val short = capturer(ByteArray(40))
        assertThrows(IllegalArgumentException::class.java) { short.loadUrl(1) }
        assertFalse(short.isStarted.get())
    }
}
