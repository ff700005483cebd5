// Stand-in for EmojiCompat's font loader: the waiting callback, and a provider that serves one font file.
package fontloading

import android.content.Context
import android.net.Uri
import com.google.android.gms.internal.measurement.g2_2
import fonts.FontRequestResult
import java.io.File

class FontLoadState(val context: Context, private val fontFile: File?, var callback: g2_2?) {
    val lock = Any()

    fun fetchFontInfo(): FontRequestResult =
        if (fontFile != null && fontFile.isFile) FontRequestResult(0, Uri.fromFile(fontFile))
        else FontRequestResult(1, Uri.EMPTY)

    fun finish() {
        synchronized(lock) { callback = null }
    }
}
