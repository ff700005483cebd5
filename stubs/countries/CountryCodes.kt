// Stand-in for ExoPlayer's utilities: normalizes a country code to upper case.
package countries

import java.util.Locale

object CountryCodes {
    fun normalize(code: String): String = code.uppercase(Locale.ROOT)
}
