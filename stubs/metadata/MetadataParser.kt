// Stand-in for EmojiCompat's metadata reader: reads a font's sfnt table directory.
package metadata

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object MetadataParser {
    /** Returns each table's tag with a read-only slice of its bytes. */
    fun parse(buf: ByteBuffer): Map<String, ByteBuffer> {
        val b = buf.duplicate().order(ByteOrder.BIG_ENDIAN)
        if (b.limit() < 12) throw IOException("Not an sfnt font")
        val version = b.getInt(0)
        if (version != 0x00010000 && version != 0x4F54544F && version != 0x74727565) {
            throw IOException("Not an sfnt font")
        }
        // Every table is kept; EmojiCompat's reader instead looks only for the meta table and
        // reads the emoji metadata list from it.
        val tables = LinkedHashMap<String, ByteBuffer>()
        val count = b.getShort(4).toInt() and 0xFFFF
        for (i in 0 until count) {
            val record = 12 + 16 * i
            val tag = String(ByteArray(4) { b.get(record + it) }, Charsets.US_ASCII)
            val offset = b.getInt(record + 8)
            val length = b.getInt(record + 12)
            if (offset < 0 || length < 0 || offset.toLong() + length > b.limit()) throw IOException("Bad table $tag")
            val table = b.duplicate()
            table.limit(offset + length).position(offset)
            tables[tag] = table.slice().asReadOnlyBuffer()
        }
        return tables
    }
}
