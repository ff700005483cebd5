// Stand-in for protobuf-lite's message base: a mutable message with a simple byte encoding.
package com.google.android.gms.internal.measurement

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

abstract class ProtoMessage {
    abstract fun write(out: DataOutputStream)

    abstract fun mergeFrom(input: DataInputStream)

    abstract fun copy(): ProtoMessage

    fun a(): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { write(it) }
        return bytes.toByteArray()
    }
}
