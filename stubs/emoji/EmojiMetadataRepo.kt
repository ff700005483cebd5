// Stand-in for EmojiCompat: the loaded emoji typeface and its font tables.
package emoji

import android.graphics.Typeface
import java.nio.ByteBuffer

class EmojiMetadataRepo(typeface: Typeface, val metadata: Map<String, ByteBuffer>)
