// Stand-in for androidx TypefaceCompat: builds a typeface from the first font file a provider served.
package typeface

import android.content.Context
import android.graphics.Typeface
import fonts.FontRequestResult
import java.io.File

object TypefaceFactory {
    val impl = Impl()

    class Impl {
        fun g(ctx: Context, fonts: Array<FontRequestResult>, style: Int): Typeface? {
            // TypefaceCompat picks the closest weight and italic; this takes the first.
            val font = fonts.firstOrNull { it.resultCode == 0 } ?: return null
            val path = font.location.path ?: return null
            return try {
                Typeface.create(Typeface.createFromFile(File(path)), style)
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
