// Stand-in for the downloadable-fonts library: a font provider's answer, its code and the font's location.
package fonts

import android.net.Uri

class FontRequestResult(val resultCode: Int, val location: Uri)
