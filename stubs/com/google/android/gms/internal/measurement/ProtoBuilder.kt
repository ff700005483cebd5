// Stand-in for protobuf-lite's builder base: D is the message being built, copied on write once built.
package com.google.android.gms.internal.measurement

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException

open class ProtoBuilder(@JvmField var D: Any?) {
    private var built = false

    fun b() {
        if (built) {
            D = (D as ProtoMessage).copy()
            built = false
        }
    }

    fun e(): Any? {
        built = true
        return D
    }

    fun mergeFrom(bytes: ByteArray) {
        b()
        val input = DataInputStream(ByteArrayInputStream(bytes))
        try {
            (D as ProtoMessage).mergeFrom(input)
            // Leftover bytes fail here; protobuf's parser goes on reading them as further fields.
            if (input.available() > 0) {
                throw s2_2("Trailing bytes after the message")
            }
        } catch (e: s2_2) {
            throw e
        } catch (e: IOException) {
            throw s2_2("Truncated or malformed message: $e")
        }
    }
}
